/*
 * Lists products read from a local products database and opens a product's URL when its row is
 * tapped. If the database file is missing, it is first downloaded to the same internal path, and
 * the list is filled once the download completes. NightOwl hooks wrap view creation and run again
 * on resume, so the night-mode theme is applied to this screen.
 */
package com.torrador.azkar.ui.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.ProductBean;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.download.bean.Downloader;
import com.torrador.azkar.download.services.IDownloader;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.asha.nightowllib.NightOwl;

import java.io.File;
import java.util.ArrayList;

public class ProductsView extends Activity {

	CustomTitle title;
	Downloader downloader;
	ListView lst;
	LstAdaptor adaptor;
	ArrayList<ProductBean> products;
	private ApplicationSetting settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// NightOwl must run before super.onCreate and again after setContentView, so the theme is
		// in place around view inflation.
		NightOwl.owlBeforeCreate(this);
		super.onCreate(savedInstanceState);
		settings = ApplicationSetting.getInstance(getApplicationContext(),
				getString(R.string.app_name));

		setContentView(R.layout.list_viewshared);
		NightOwl.owlAfterCreate(this);
		// Runs after setContentView because initalize looks up views from the inflated layout.
		initalize();
	}

	private void initalize() {
		title = (CustomTitle) findViewById(R.id.lstviewshared_title);
		lst = (ListView) findViewById(R.id.lstviewshared_lst);
		title.intializeComponent(getString(R.string.products), true, false);
		title.setOnTitleClickListener(new ITitleClickListener() {

			@Override
			public void onSearchPressed() {
			}

			@Override
			public void onBackPressed() {
				finish();
			}

			@Override
			public void onAlarmPressed() {
			}

			@Override
			public void onADDPressed() {
			}
		});
		// The title is set up before data loading, so the back button works even while a download
		// is still pending.
		checkAndShowData();
	}

	private void checkAndShowData() {
		// The local path is built from the same two Utility parts used as the download target, so
		// a finished download is found here on the next open.
		final File file = new File(Utility.InternalDBPath + Utility.ProductsDBName);
		if (file.exists()) {
			fillData();
		} else {
			downloader = new Downloader(Utility.ProductsURL
					+ Utility.ProductsDBName, Utility.InternalDBPath
					+ Utility.ProductsDBName);
			// The list stays empty until downLoadComplete calls fillData; progress and size
			// callbacks are ignored.
			downloader.startDownLoad(new IDownloader() {

				@Override
				public void downloadProgress(int progress) {
				}

				@Override
				public void downLoadComplete() {
					fillData();
				}

				@Override
				public void cancelDownLoad() {
					// A failed fetch may leave a partial file: drop it so the next open fetches again.
					file.delete();
				}

				@Override
				public void downloadedFileSize(String fileSize) {
				}
			});
		}
	}

	private void fillData() {
		ProductBean bean = new ProductBean();
		// Kept in a field because the click listener below indexes it by row position.
		products = bean.getAllProducts(this);
		// list mode 12: products list
		adaptor = new LstAdaptor(this, 12);
		adaptor.setProducts(products);
		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The row position maps directly into products, since the adaptor was given this
				// same list.
				String url = products.get(pos).getUrl();
				Intent viewIntent = new Intent(Intent.ACTION_VIEW);
				viewIntent.setData(Uri.parse(url));
				// ACTION_VIEW hands the URL to whatever app handles it, such as a browser.
				startActivity(viewIntent);
			}

		});
		lst.setAdapter(adaptor);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the night-mode state, which may have changed while another screen was in
		// front.
		NightOwl.owlResume(this);
	}
}
