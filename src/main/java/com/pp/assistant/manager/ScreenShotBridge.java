/*
 * Captures a region of a view's window as a bitmap, scaled to the screen width, then saves it and
 * opens a share flow; page script triggers it. makeScreenShot works out the capture height. The
 * two bridge methods differ only in whether a title goes to the share call. If saving fails, a
 * failure notice is shown instead, and the bitmap is recycled only after a successful save.
 */
package com.pp.assistant.manager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.config.ScreenShotUtils;

public final class ScreenShotBridge {

	private View view;

	public ScreenShotBridge(View view) {
		this.view = view;
	}

	public static Bitmap makeScreenShot(View view, int left, int top,
			int right, int bottom) {
		int[] location = new int[2];
		// location[1] is the view's top edge on screen, and it is passed on as the vertical offset
		// for the capture.
		view.getLocationOnScreen(location);

		// Worked example: with left 0, right 540, top 100, bottom 400 and a screen width of 1080,
		// the ratio is 540/1080 = 0.5. The height becomes 300/0.5 = 600, plus 100, giving 700.
		float screenShotWidth = DeviceInfo.getCachedScreenWidth();
		// 按截图宽度等比缩放高度
		int scaledHeight = top
				+ (int) ((bottom - top)
						/ ((right - left) / screenShotWidth));
		return ScreenShotUtils.captureView(view.getRootView(),
				left, top, (int) screenShotWidth, scaledHeight, location[1]);
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void buildAndShareScreenShot(String title, int left, int top,
			int right, int bottom) {
		Bitmap bitmap = makeScreenShot(view, left, top, right, bottom);
		String fileUri = ScreenShotUtils.saveBitmap(bitmap);
		if (fileUri != null) {
			ScreenShotUtils.shareImageWithTitle(view.getContext(), Uri.parse(fileUri), title);
			bitmap.recycle();
		} else {
			ScreenShotUtils.notifySaveFailed();
		}
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void buildAndShareScreenShotPure(int left, int top,
			int right, int bottom) {
		Bitmap bitmap = makeScreenShot(view, left, top, right, bottom);
		String fileUri = ScreenShotUtils.saveBitmap(bitmap);
		if (fileUri != null) {
			ScreenShotUtils.shareImage(view.getContext(), Uri.parse(fileUri));
			bitmap.recycle();
		} else {
			ScreenShotUtils.notifySaveFailed();
		}
	}

}
