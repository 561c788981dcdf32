/*
 * Shows a settings screen where the user must open each enabled management item before the lower
 * three top tabs will navigate away. onCreate saves this screen as last_intent in the app info
 * database, wires four tab buttons and a banner, and calls makeButton. makeButton adds one image
 * button for each '1' in the solution string and sets that position's MenuCount entry to 1.
 * onClick reads a button's tag as the item position, clears its counter, shows the checked image
 * and starts that item's activity with "init" and "next" extras. Tabs 2 to 4 navigate only once
 * isLastMenu reports that no counter is still 1; otherwise they show a toast.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.ImageDownloader;

public class SettingManagement extends Activity implements View.OnClickListener {

	/**
	 * Only tab 1 starts selected, and a tab whose flag is already true shows the toast instead of
	 * navigating.
	 */
	private boolean bCheckMenu1 = true;
	private boolean bCheckMenu2 = false;
	private boolean bCheckMenu3 = false;
	private boolean bCheckMenu4 = false;

	ImageButton ibMenu01 = null;
	ImageButton ibMenu02 = null;
	ImageButton ibMenu03 = null;
	ImageButton ibMenu04 = null;

	/**
	 * One counter per solution position: 1 means enabled but not yet opened, 0 means opened or
	 * never enabled; isLastMenu scans all nine.
	 */
	private int MenuCount[] = new int[9];
	/**
	 * Filled in creation order, so slot i holds the button for solution position btnIndex[i].
	 */
	private ImageButton btnManagement[] = new ImageButton[9];

	private static final int VISIBLE = 0x00000000;
	private static final int INVISIBLE = 0x00000004;
	LinearLayout linear;
	/**
	 * Maps a button slot to its solution position; makeButton sizes it to the number of '1'
	 * characters.
	 */
	private int btnIndex[];

	/**
	 * Indexed by solution position; after an item is opened, its image is replaced by the same
	 * position in resbtnImage_check.
	 */
	private int resbtnImage[] = 
	{
		R.drawable.button_tea,
		R.drawable.button_manage_food,
		R.drawable.button_massage,
		R.drawable.button_exercise, 
		R.drawable.button_bath,
		R.drawable.button_sleep_habit, 
		R.drawable.button_nosmoking,
		R.drawable.button_help_medicine 
	};
	private int resbtnImage_check[] =
	{
		R.drawable.button_tea_check,
		R.drawable.button_manage_food_check, 
		R.drawable.button_massage_check,
		R.drawable.button_exercise_check, 
		R.drawable.button_bath_check,
		R.drawable.button_sleep_habit_check, 
		R.drawable.button_nosmoking_check,
		R.drawable.button_help_medicine_check 
	};
	
	data appData = data.getInstance();
	/**
	 * Read once, when the instance is built, from the shared data singleton; both the banner and
	 * tag 9 open this address.
	 */
	private final String JALSAVAN_URL = appData.getJalsavanURL();
	
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_management);

		// Publishes this activity and its launching intent on the shared data object for other
		// code to use.
		appData.activity_temp = SettingManagement.this;
		appData.intent_temp = getIntent();
		
		// last_intent
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		// Records this class name as the last_intent column, then closes the adapter right away.
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent","com.jalsavan.tlb.SettingManagement");
		appInfodbAdapter.close();
		
		ibMenu01 = (ImageButton) findViewById(R.id.btnSettingManageMenu01);
		ibMenu02 = (ImageButton) findViewById(R.id.btnSettingManageMenu02);
		ibMenu03 = (ImageButton) findViewById(R.id.btnSettingManageMenu03);
		ibMenu04 = (ImageButton) findViewById(R.id.btnSettingManageMenu04);

		ibMenu01.setOnClickListener(this);
		ibMenu02.setOnClickListener(this);
		ibMenu03.setOnClickListener(this);
		ibMenu04.setOnClickListener(this);

		// All counters start at zero; makeButton() counts up the enabled items
		for (int i = 0; i < 9; i++)
			MenuCount[i] = 0;

		TextView tvSettingManagement = (TextView)findViewById(R.id.textSettingManagement);
		// Takes the sub value of content entry 18 and puts "100" in place of each "%s" before
		// showing it below a leading newline.
		String strSub_mod =  appData.getContentInfo()[18].getSub_value().replace("%s","100");
		tvSettingManagement.setText("\n"+strSub_mod);
		
		ImageButton btnSettingManagementLinkbalmers = (ImageButton)findViewById(R.id.btnSettingManagementLinkbalmers);
		// Banner address is the domain URL, then "/jalsavan/link/img/", then the banner path; the
		// downloaded image is shown on the button.
		String URL = appData.getDomainURL() + "/jalsavan/link/img/" + appData.getBannerPath();
		ImageDownloader.download(URL, btnSettingManagementLinkbalmers);
		btnSettingManagementLinkbalmers.setOnClickListener(this);
		
		// Must run after the counter reset above, because makeButton increments counters for
		// enabled positions.
		makeButton(appData.getAppInfo().getSolution());

	}

	/**
	 * Example: solution "10100000" gives tmpIndex {0,2,-1,...} and inIndexBtn 2, sets MenuCount[0]
	 * and MenuCount[2] to 1 and btnIndex to {0,2}, and adds two buttons tagged 0 and 2 with the
	 * tea and massage images. Expects at most eight '1' characters, each in the first eight
	 * positions, to fit tmpIndex and the image arrays.
	 */
	private void makeButton(String solution) {
		int inIndexBtn = 0;
		int tmpIndex[] = { -1, -1, -1, -1, -1, -1, -1, -1 };

		for (int i = 0; i < solution.length(); i++) {
			if (solution.charAt(i) == '1') {
				tmpIndex[inIndexBtn] = i;
				MenuCount[i]++;
				inIndexBtn++;
			}
		}

		// Keeps only the filled slots, so the -1 placeholders never reach btnIndex.
		btnIndex = new int[inIndexBtn];
		System.arraycopy(tmpIndex, 0, btnIndex, 0, inIndexBtn);

		// One params object is shared by every button; setMargins takes pixel values.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		params.setMargins(40, 20, 40, 0);

		linear = (LinearLayout) findViewById(R.id.linearSetting);
		for (int i = 0; i < btnIndex.length; i++) {
			btnManagement[i] = new ImageButton(this);
			btnManagement[i].setLayoutParams(params);
			// The tag carries the solution position, which onClick parses back to choose the
			// target activity.
			btnManagement[i].setTag(btnIndex[i]);
			btnManagement[i].setImageResource(resbtnImage[btnIndex[i]]);
			// Resource 0 clears the default button background, so only the scaled image shows.
			btnManagement[i].setBackgroundResource(0);
			btnManagement[i].setScaleType(ImageView.ScaleType.FIT_XY);
			btnManagement[i].setAdjustViewBounds(true);
			btnManagement[i].setOnClickListener(this);

			linear.addView(btnManagement[i]);
		}
	}

	/**
	 * True when no counter equals 1, so every enabled item has been opened; it is also true when
	 * no item was enabled at all.
	 */
	public boolean isLastMenu() {
		boolean bFlag = true;
		for (int i = 0; i < 9; i++) {
			if (MenuCount[i] == 1)
				bFlag = false;
		}

		return bFlag;
	}

	/**
	 * Every listener here ends up in this method: a first switch on view id for the tabs and
	 * banner, then a second switch on the tag for item buttons.
	 */
	public void onClick(View v) {	
		
		Object obj = v.getTag();
		// A view with no tag keeps -1 here, so the second switch matches no case for it.
		int nIndexButton = -1;
		int nIndexbtnIndex = 0;
		if (obj != null)
			nIndexButton = Integer.parseInt(obj.toString());

		// Finds the slot that holds this position; if none matches, the slot stays 0.
		for (int i = 0; i < btnIndex.length; i++)
			if (nIndexButton == btnIndex[i])
				nIndexbtnIndex = i;

 
		
		Intent nextIntent;
		Intent intentTarget;
		// Buttons built in makeButton are given no id in this class, so they fall through to
		// default here.
		switch (v.getId()) {
			case R.id.btnSettingManageMenu02:
				// bCheckMenu2 is still false when this branch runs, so in practice the toast
				// appears whenever any enabled item remains unopened.
				if(bCheckMenu2 || !isLastMenu())
				{
					Toast.makeText(this.getBaseContext(), "\uc544\ub798 \ubaa8\ub4e0 \ud56d\ubaa9 \uc0c1\uc138\uc124\uc815 \uba3c\uc800 \ud574\uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
				}
				else
				{
					ibMenu01.setImageResource(R.drawable.button_menu1_off);
					ibMenu02.setImageResource(R.drawable.button_menu2_on);
					ibMenu03.setImageResource(R.drawable.button_menu3_off);
					ibMenu04.setImageResource(R.drawable.button_menu4_off);
		
					bCheckMenu1 = false;
					bCheckMenu2 = true;
					bCheckMenu3 = false;
					bCheckMenu4 = false;
		
		
					// finish() runs before the new activity starts, so this screen is not kept on
					// the back stack.
					finish();
					intentTarget = new Intent(this, Menu_Myrecord.class);
					startActivity(intentTarget);
					this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				break;
		
			// Same gate as tab 2, leading to the community screen.
			case R.id.btnSettingManageMenu03:
				if(bCheckMenu3 ||  !isLastMenu())
				{
					Toast.makeText(this.getBaseContext(), "\uc544\ub798 \ubaa8\ub4e0 \ud56d\ubaa9 \uc0c1\uc138\uc124\uc815 \uba3c\uc800 \ud574\uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
				}
				else
				{
					ibMenu01.setImageResource(R.drawable.button_menu1_off);
					ibMenu02.setImageResource(R.drawable.button_menu2_off);
					ibMenu03.setImageResource(R.drawable.button_menu3_on);
					ibMenu04.setImageResource(R.drawable.button_menu4_off);
					
					bCheckMenu1 = false;
					bCheckMenu2 = false;
					bCheckMenu3 = true;
					bCheckMenu4 = false;
					
					finish();
					intentTarget = new Intent(this, Menu_Community.class);
					startActivity(intentTarget);
					this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				break;
		
			// Same gate as tab 2, leading to the webtoon screen.
			case R.id.btnSettingManageMenu04:
				if(bCheckMenu4 || !isLastMenu())
				{
					Toast.makeText(this.getBaseContext(), "\uc544\ub798 \ubaa8\ub4e0 \ud56d\ubaa9 \uc0c1\uc138\uc124\uc815 \uba3c\uc800 \ud574\uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
				}
				else
				{
					ibMenu01.setImageResource(R.drawable.button_menu1_off);
					ibMenu02.setImageResource(R.drawable.button_menu2_off);
					ibMenu03.setImageResource(R.drawable.button_menu3_off);
					ibMenu04.setImageResource(R.drawable.button_menu4_on);
		
					bCheckMenu1 = false;
					bCheckMenu2 = false;
					bCheckMenu3 = false;
					bCheckMenu4 = true;
		
					finish();
					intentTarget = new Intent(this, Menu_Webtoon.class);
					startActivity(intentTarget);
					this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				break;		
			// Opens JALSAVAN_URL through ACTION_VIEW; the block has no break, so control continues
			// into default, which breaks.
			case R.id.btnSettingManagementLinkbalmers:
			{
				Intent intentLinkbalmers = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(JALSAVAN_URL);
				intentLinkbalmers.setData(uri);
				startActivity(intentLinkbalmers);
				this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}
			
			default:
				break;
		}
			
		// Each case clears the counter for that position, swaps in the checked image at the
		// matching slot, and starts the item's activity.
		switch (nIndexButton) {
		case 0:
		{	
			MenuCount[nIndexButton] = 0;
				
			btnManagement[nIndexbtnIndex]
					.setImageResource(resbtnImage_check[nIndexButton]);
		
			nextIntent = new Intent(this, Tea.class);
		
			// init=1 is passed on only when this screen's own intent carried it.
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().getInt("init") == 1) {
				nextIntent.putExtra("init", 1);
			}
			// Example: positions 0 and 2 are enabled and 2 is already opened; opening 0 clears the
			// last counter, so next=1 and this screen finishes. Otherwise next=0 and this screen
			// stays underneath.
			if (isLastMenu()) {
				nextIntent.putExtra("next", 1);
				this.finish();
			} else
				nextIntent.putExtra("next", 0);
		
			startActivity(nextIntent);
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
			break;
		}
		case 1:
		{
			MenuCount[nIndexButton] = 0;
		
			btnManagement[nIndexbtnIndex]
					.setImageResource(resbtnImage_check[nIndexButton]);
		
			// Position 1 follows the same steps and opens food management.
			nextIntent = new Intent(this, Food_Management.class);
		
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().getInt("init") == 1) {
				nextIntent.putExtra("init", 1);
			}
		
			if (isLastMenu()) {
				nextIntent.putExtra("next", 1);
				this.finish();
			} else
				nextIntent.putExtra("next", 0);
		
			startActivity(nextIntent);
		
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
		case 2:
		{
			MenuCount[nIndexButton] = 0;
		
			btnManagement[nIndexbtnIndex]
					.setImageResource(resbtnImage_check[nIndexButton]);
		
			// Position 2 opens the massage info screen.
			nextIntent = new Intent(this, Massage_Info.class);
		
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().getInt("init") == 1) {
				nextIntent.putExtra("init", 1);
			}
		
			if (isLastMenu()) {
				nextIntent.putExtra("next", 1);
				this.finish();
			} else
				nextIntent.putExtra("next", 0);
		
			startActivity(nextIntent);
		
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
			break;
		}
		case 3:
		{
			MenuCount[nIndexButton] = 0;
		
			btnManagement[nIndexbtnIndex]
					.setImageResource(resbtnImage_check[nIndexButton]);
		
			// Position 3 opens the exercise screen.
			nextIntent = new Intent(this, Exercise.class);
		
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().getInt("init") == 1) {
				nextIntent.putExtra("init", 1);
			}
			if (isLastMenu()) {
				nextIntent.putExtra("next", 1);
				this.finish();
			} else
				nextIntent.putExtra("next", 0);
		
			startActivity(nextIntent);
		
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
			break;
		}
		case 4:
		{
			MenuCount[nIndexButton] = 0;
		
			btnManagement[nIndexbtnIndex]
					.setImageResource(resbtnImage_check[nIndexButton]);
		
			// Position 4 opens the bath screen.
			nextIntent = new Intent(this, Bath.class);
		
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().getInt("init") == 1) {
				nextIntent.putExtra("init", 1);
			}
		
			if (isLastMenu()) {
				nextIntent.putExtra("next", 1);
				this.finish();
			} else
				nextIntent.putExtra("next", 0);
		
			startActivity(nextIntent);
		
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
		case 5:
		{
			MenuCount[nIndexButton] = 0;
		
			btnManagement[nIndexbtnIndex]
					.setImageResource(resbtnImage_check[nIndexButton]);
		
			// Position 5 opens the sleep habit screen.
			nextIntent = new Intent(this, Sleep_habit.class);
		
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().getInt("init") == 1) {
				nextIntent.putExtra("init", 1);
			}
		
			if (isLastMenu()) {
				nextIntent.putExtra("next", 1);
				this.finish();
			} else
				nextIntent.putExtra("next", 0);
		
			startActivity(nextIntent);
		
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
		case 6:
		{
			MenuCount[nIndexButton] = 0;
		
			btnManagement[nIndexbtnIndex]
					.setImageResource(resbtnImage_check[nIndexButton]);
		
			// Position 6 opens the stop smoking screen.
			nextIntent = new Intent(this, Stop_Smoking.class);
		
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().getInt("init") == 1) {
				nextIntent.putExtra("init", 1);
			}
			if (isLastMenu()) {
				nextIntent.putExtra("next", 1);
				this.finish();
			} else
				nextIntent.putExtra("next", 0);
		
			startActivity(nextIntent);
		
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
		case 7:
		{
			MenuCount[nIndexButton] = 0;
		
			btnManagement[nIndexbtnIndex]
					.setImageResource(resbtnImage_check[nIndexButton]);
		
			// Position 7 opens the first medicine help screen.
			nextIntent = new Intent(this, Help_Medicine01.class);
		
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().getInt("init") == 1) {
				nextIntent.putExtra("init", 1);
			}
			if (isLastMenu()) {
				nextIntent.putExtra("next", 1);
				this.finish();
			} else
				nextIntent.putExtra("next", 0);
		
			startActivity(nextIntent);
		
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
		case 8:
		{
			// Position 8 follows the same steps and opens Tea, the same target as position 0.
			MenuCount[nIndexButton] = 0;
			btnManagement[nIndexbtnIndex].setImageResource(
					resbtnImage_check[nIndexButton]);
			
			nextIntent = new Intent(this, Tea.class);
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().getInt("init") == 1) {
				nextIntent.putExtra("init", 1);
			}
			
			if (isLastMenu()) {
				nextIntent.putExtra("next", 1);
				this.finish();
			} else
				nextIntent.putExtra("next", 0);
			
			startActivity(nextIntent);
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			
			break;
		}
		case 9:
		{
			// Tag 9 opens the same address as the banner button.
			Intent intentLinkbalmers = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(JALSAVAN_URL);
			intentLinkbalmers.setData(uri);
			startActivity(intentLinkbalmers);
			this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			break;
		}
	}
}
	/**
	 * A separate listener that handles only tag 9 by opening JALSAVAN_URL and ignores other tags.
	 * It parses the tag directly, so any view given this listener must carry a numeric tag.
	 */
	View.OnClickListener btnClicked = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			Object obj = v.getTag();
			switch(Integer.parseInt(obj.toString()))
			{
				case 9:
				{
					Intent intentLinkbalmers = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(JALSAVAN_URL);
					intentLinkbalmers.setData(uri);
					startActivity(intentLinkbalmers);
					SettingManagement.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					break;
				}
			}
		}
	};
}
