/*
 * Hosts a remote store page in a WebView and appends the value from Utils.getSupport as a version
 * query parameter. The WebViewClient keeps navigation on the store's host and hands other hosts to
 * an external viewer through ACTION_VIEW. On a load error it swaps in an offline view, and it
 * shows a progress dialog from the first resource load until the page finishes. When such a load
 * finishes, it offers the rate dialog unless the "prefRate" preference is true.
 */
package com.cytato.pebble.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cytato.pebble.R;
import com.cytato.pebble.Utils;
import com.cytato.pebble.dialog.rateDialog;

public class watchsFromMobile extends Fragment {
	WebView webView;
	ProgressDialog mProgressDialog;

	/**
	 * The host of this URL is the reference for deciding which links stay inside the WebView.
	 */
	public String mUrl = "http://watchstore.example/pebble/index.php"; 


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.watchsfrommobile_fragment, container, false);
		
		// For example, if Utils.getSupport returns 3, the loaded address is mUrl followed by
		// "?version=3".
		String url = mUrl+"?version="+Utils.getSupport(getActivity());
		
		System.out.println(url);

		webView = (WebView)view.findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient() {
			// links to other hosts are opened outside the app
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url){
				
				boolean load=false;
				// Only hosts are compared, so a different path on the store host still loads
				// inline. A URL with no host, such as a mailto: link, gives null here, fails
				// equals and is also sent out. Returning true tells the WebView the app handled
				// the URL.
				if(!(Uri.parse(mUrl).getHost().equals(Uri.parse(url).getHost()))){
			        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			        startActivity(intent);
			        load=true;
		        } 
				return load;

		    }

			@Override
			public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
				webview.setVisibility(View.GONE);
				// Here view is the inflated fragment layout captured from onCreateView, because
				// the callback's parameter is named webview.
				view.findViewById(R.id.internet).setVisibility(View.VISIBLE);
				if(getActivity()!=null) {
					Toast.makeText(getActivity(), "Error, no internet access", 100).show();
				}

			}

			@Override
			public void onLoadResource(WebView view, String url) {
				// onLoadResource fires once per resource, so the null check keeps it to one dialog
				// per page load, and the activity check avoids creating one after detach.
				if (mProgressDialog == null&&getActivity()!=null) {
					mProgressDialog = new ProgressDialog(getActivity());
					mProgressDialog.setMessage("Loading... ");
					mProgressDialog.show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
						// Only a load that created a dialog reaches the rate prompt; resetting the
						// field to null lets the next load show a new dialog.
						if(mProgressDialog!= null) {
							mProgressDialog.dismiss();
							mProgressDialog.cancel();
							mProgressDialog=null;
							//load rate popup!
							if(getActivity()!=null&&PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext())!=null&&
									!PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext()).getBoolean("prefRate", false)) {
								new rateDialog(getActivity()).show();
							}
						} 
					} 

		});
		webView.setWebChromeClient(new WebChromeClient() {
			
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.loadUrl(url);

		return view; 

	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		// Stores the WebView's back/forward state in the fragment's own bundle alongside the
		// superclass state.
		webView.saveState(state); 
	}
}
