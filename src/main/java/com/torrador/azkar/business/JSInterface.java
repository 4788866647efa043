/*
 * Exposes methods to JavaScript in a WebView; the glossary links built by AzkarParser.getData call
 * showGhareb. A glossary tap opens a popup and sets isGhareeb until that popup closes. While the
 * flag is set, doClick does not pass taps on to the listener.
 */
package com.torrador.azkar.business;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.data.Ghareeb;
import com.torrador.azkar.ui.dialogs.GeneralTxtPopUp;

import java.util.HashMap;

public class JSInterface {

	Context jContext;
	HashMap<String, String> rawyInfo;
	OnSelectOperationListener listener;
	boolean isGhareeb = false;
	// The WebView calls these methods on its own thread; dialogs and views need the UI thread.
	Handler uiHandler = new Handler(Looper.getMainLooper());
	public JSInterface(Context context) {
		jContext = context;
	}
	@JavascriptInterface
	public void showInfo(final String Id) {
	}

	@JavascriptInterface
	public void showGhareb(final String Id, final String word) {
		// Set on the calling thread before the popup is posted, so a doClick that follows is
		// already blocked.
		isGhareeb = true;
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				popGhareb(Id, word);
			}
		});
	}

	private void popGhareb(String Id, String word) {
		Ghareeb ghareeb = new Ghareeb();
		// Id must be a decimal integer; Integer.parseInt throws NumberFormatException otherwise,
		// for example on the empty id of a <G> with no digits.
		String title = ghareeb.getGhareeb(jContext, Integer.parseInt(Id));
		
		GeneralTxtPopUp generalTxtPopUp = new GeneralTxtPopUp(jContext,
				jContext.getString(R.string.ghreb),
				word,
				title);
		generalTxtPopUp.show();
		generalTxtPopUp.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				isGhareeb = false;
			}
		});
	}
	
	@JavascriptInterface
	public void doClick() {
		// Forwards a tap as operation 0 on the main thread, and does nothing when no listener is
		// set.
		if(listener != null && !isGhareeb)
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.selectedOperation(0);
				}
			});
	}
	
	public void setListener(OnSelectOperationListener listener) {
		this.listener = listener;

	}

}
