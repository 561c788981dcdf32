/*
 * Holds app-wide state in one lazily created instance: recommended phone numbers, fixed address
 * and message strings, content, app, user and point info objects, screen size, two display flags
 * and two image paths. Callers reach it through getInstance and read or replace each piece with
 * its getter and setter; the class keeps everything in memory only. The constructor creates the
 * phone vector and the three info objects, so those getters return non-null until a setter
 * replaces them, while the other strings, sizes and flags keep Java defaults until set.
 * getCurrentDate builds today's date as an eight-digit string.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;

import com.jalsavan.tlb.util.AppInfo;
import com.jalsavan.tlb.util.ContentInfo;
import com.jalsavan.tlb.util.MyInfo;
import com.jalsavan.tlb.util.PointInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class data
{
	static data instance = null;
	
	public Activity activity_temp;
	public Intent intent_temp;

	/**
	 * Static, yet reassigned to a new empty list by the constructor, so it stays null until
	 * getInstance first runs.
	 */
	public static ArrayList<Activity> actList = null;

	private data()
	{
		actList = new ArrayList<Activity>();
		
		appInfo = new AppInfo();

		myInfo = new MyInfo();
		
		pointInfo = new PointInfo();
		
		vecPhone = new Vector();
	}

	private final String domainURL = "http://app-server.example";
	
	private final String jalsavanMallURl = "http://shop.example";
	
	private final String appApkURL = "http://market.android.com/details?id=com.jalsavan.tlb";
	
	private final String SMSMessage 
					= "플레이백이라고 머리나는 어플이 나왔는데 써보니 탈모관리에 꽤 괜찮고 재밌네요\n"
	            	+ "한번 사용해보시길 권해드립니다 => ";
	
	private final String SMSMessage_LG 
					= "탈모관리 전용어플 추천해요 => ";
	
	/**
	 * Raw Vector of recommended phone numbers; elements are read back through toString, so any
	 * element type is accepted.
	 */
	private Vector vecPhone;
	
	/**
	 * Throws ArrayIndexOutOfBoundsException when nIndex is negative or not below the size, and
	 * NullPointerException for a null element.
	 */
	public String getRecommandedPhone(int nIndex)
	{
		return vecPhone.get(nIndex).toString();
	}
	
	/**
	 * Returns the field itself, so changes the caller makes show up here too.
	 */
	public Vector getRecommandedPhone()
	{
		return vecPhone;
	}
	
	public void setRecommandedPhone(String addrphone)
	{
		vecPhone.add(addrphone);
	}
	
	/**
	 * Replaces the whole list; later single adds go into the vector passed here, and passing null
	 * makes the other phone methods throw.
	 */
	public void setRecommandedPhone(Vector vecPhone)
	{
		this.vecPhone = vecPhone;
	}

	/**
	 * Walks every element without stopping at a match and returns true if any element's text
	 * equals phone; an empty vector or a null phone gives false, e.g. with "0101" and "0102"
	 * stored, searching "0102" sets the flag on the second pass.
	 */
	public boolean isExistRecommandedPhone(String phone)
	{
		boolean bFlag = false;

		for(int i = 0; i < vecPhone.size(); i++)
		{
			if( vecPhone.get(i).toString().equals(phone) == true )
			{
				bFlag = true;
			}
		}

		return bFlag;
	}
	
	/**
	 * The first call builds the instance and all its constructor-made members; later calls return
	 * that same object.
	 */
	public static data getInstance()
	{
		if( instance == null )
		{
			instance = new data();
		}
		
		return instance;
	}
	
	public String getSMSMessage()
	{
		return SMSMessage;
	}
	
	public String getSMSMessageLG()
	{
		return SMSMessage_LG;
	}
	
	public String getDomainURL()
	{
		return domainURL;
	}
	
	private String jalsavanURL;
	
	private String jalsavanBannerPath;
	
	public void setJalsavanURL( String jalsavanURL )
	{
		this.jalsavanURL = jalsavanURL;
	}
	
	public String getJalsavanURL()
	{
		return jalsavanURL;
	}
	
	public void setBannerPath( String bannerPath )
	{
		this.jalsavanBannerPath = bannerPath;
	}
	
	public String getBannerPath()
	{
		return jalsavanBannerPath;
	}
	
	public String getJalsavanMallURL()
	{
		return jalsavanMallURl;
	}
	
	public String getAppApkURL()
	{
		return appApkURL;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	///////// 컨텐츠 정보
	/////////////////////////////////////////////////////////////////////////////////////////
	private ContentInfo[] contentInfo = new ContentInfo[23];
	
	/**
	 * The array starts as 23 null slots; setContentInfo swaps in the caller's array at whatever
	 * length, so code must not assume 23 afterwards.
	 */
	public ContentInfo[] getContentInfo()
	{
		return contentInfo;
	}

	public void setContentInfo( ContentInfo[] contentInfo )
	{
		this.contentInfo = contentInfo;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	///////// 앱 정보
	/////////////////////////////////////////////////////////////////////////////////////////
	private AppInfo appInfo;
	
	public AppInfo getAppInfo()
	{
		return appInfo;
	}
	
	public void setAppInfo( AppInfo appInfo )
	{
		this.appInfo = appInfo;
	}
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	///////// 유저 정보
	/////////////////////////////////////////////////////////////////////////////////////////
	private MyInfo myInfo;
	
	public MyInfo getMyInfo()
	{
		return myInfo;
	}
	
	public void setMyInfo( MyInfo myInfo )
	{
		this.myInfo = myInfo;
	}
	
	
	/////////////////////////////////////////////////////////////////////////////////////////
	///////// 탈모 포인트 정보
	/////////////////////////////////////////////////////////////////////////////////////////
	private PointInfo pointInfo;
	
	public PointInfo getPointInfo()
	{
		return pointInfo;
	}
	
	public void setPointInfo( PointInfo pointInfo )
	{
		this.pointInfo = pointInfo;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	///////// 화면사이즈 정보
	/////////////////////////////////////////////////////////////////////////////////////////
	private int nWidth;
	private int nHeight;
	
	/**
	 * Width and height read 0 until their setters run.
	 */
	public int getWidth()
	{
		return nWidth;
	}
	
	public int getHeight()
	{
		return nHeight;
	}
	
	public void setWidth(int nWidth)
	{
		this.nWidth = nWidth;
	}
	
	public void setHeight(int nHeight)
	{
		this.nHeight = nHeight;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	///////// 오늘의 정보 표시 여부, 이벤트 여부
	/////////////////////////////////////////////////////////////////////////////////////////
	private boolean bEnabledTodays;
	private boolean bEnabledEvent;
	
	/**
	 * Both flags read false until set.
	 */
	public boolean getEnabledTodays()
	{
		return bEnabledTodays;
	}
	
	public void setEnabledTodays(boolean bEnabledTodays)
	{
		this.bEnabledTodays = bEnabledTodays;
	}
	
	public boolean getEnabledEvent()
	{
		return bEnabledEvent;
	}
	
	public void setEnabledEvent(boolean bEnabledEvent)
	{
		this.bEnabledEvent = bEnabledEvent;
	}
	
	private String point_img1_path;
	private String point_img2_path;
	public String getImgPath1()
	{
		return point_img1_path;
	}
	public void setImgPath1(String path)
	{
		this.point_img1_path = path;
	}
	public String getImgPath2()
	{
		return point_img2_path;
	}
	public void setImgPath2(String path)
	{
		this.point_img2_path = path;
	}
	
	/**
	 * Formats today's date in the device's default time zone as yyyyMMdd.
	 */
	public String getCurrentDate()
	{
		Calendar cal = Calendar.getInstance();
		int nYear = cal.get( Calendar.YEAR );
		// Calendar.MONTH counts from 0, so one is added to get 1 to 12.
		int nMonth = cal.get( Calendar.MONTH ) + 1;
		int nDate = cal.get( Calendar.DAY_OF_MONTH );
		
		StringBuffer sbYear = new StringBuffer( String.valueOf( nYear ) );
		// The year goes in unpadded; month and day are each padded to two digits when below 10,
		// e.g. March 7 appends "03" then "07".
		StringBuffer sbCurDate = new StringBuffer( sbYear );
		
		StringBuffer sbMonth = null;
		if( nMonth < 10 )
		{
			sbMonth = new StringBuffer( "0" + String.valueOf( nMonth ) );
		}
		else
		{
			sbMonth = new StringBuffer( String.valueOf( nMonth ) );
		}
		sbCurDate.append( sbMonth );
		
		StringBuffer sbDate = null;
		sbDate = ( nDate < 10 ) ? 
				new StringBuffer( "0" + String.valueOf( nDate ) ): new StringBuffer( String.valueOf( nDate ) );
		
		sbCurDate.append( sbDate );
		return sbCurDate.toString();
	}
}
