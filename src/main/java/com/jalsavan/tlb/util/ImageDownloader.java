/*
 * Loads a bitmap from a URL on a new thread for each call, then posts it to the main thread to set
 * on the ImageView.
 */
package com.jalsavan.tlb.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

/**
 * Fetches an image off the main thread and sets it on the view from the main thread.
 */
public class ImageDownloader {
	public static void download(final String url, final ImageView imageView) {
		// The Handler is tied to the main looper, so the view is touched only on the UI thread
		// whichever thread calls download.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
					// When the bytes can't be decoded, decodeStream returns null and the view
					// keeps its image. Network errors are only logged.
					if (bitmap != null) {
						handler.post(new Runnable() {
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					Log.e("ImageDownloader", url, e);
				}
			}
		}).start();
	}
}
