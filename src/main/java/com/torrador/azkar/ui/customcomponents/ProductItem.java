/*
 * Shows one product as a row: its name in the user's language and its picture, loaded through
 * Universal Image Loader. The name is chosen from the stored "Language" setting. The picture
 * address is built by resolving the product's pic_url against the root of the products server
 * address.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.ProductBean;
import com.torrador.azkar.data.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URI;

public class ProductItem extends LinearLayout {

    Context proContext;
    ProductBean product;
    ApplicationSetting setting;

    public ProductItem(Context context, ProductBean bean) {
        super(context);
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.product_view, this);
        proContext = context;
        product = bean;
        initalize();
    }

    private void initalize() {
        setting = ApplicationSetting.getInstance(proContext, proContext.getString(R.string.app_name));
        String lang = setting.getSetting("Language");

        ((TextView) findViewById(R.id.product_txt_proname)).setTypeface(AppFont.getFont(proContext, AppFont.RegularFont));
        // No saved language shows the English name, "ar" the Arabic one and "en" the English one,
        // each compared ignoring case; any other code, such as "fr", falls to the French name.
        if (lang == null) {
            ((TextView) findViewById(R.id.product_txt_proname)).setText(product.getName_en());
        } else if (lang.equalsIgnoreCase("ar")) {
            ((TextView) findViewById(R.id.product_txt_proname)).setText(product.getName_ar());
        } else if (lang.equalsIgnoreCase("en")) {
            ((TextView) findViewById(R.id.product_txt_proname)).setText(product.getName_en());
        } else {
            ((TextView) findViewById(R.id.product_txt_proname)).setText(product.getName_fr());
        }

        // The loader singleton has to be initialized before getInstance() can display anything, so
        // this runs before the image request.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(proContext));
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageView image_view = (ImageView) findViewById(R.id.product_img_proimg);

        // Binds the picture to the view; the library fetches it asynchronously and fills the view
        // when loaded.
        // pic_url may be relative to the products server's root.
        String picUrl = URI.create(Utility.ProductsURL).resolve("/").resolve(product.getPic_url()).toString();
        imageLoader.displayImage(picUrl, image_view);
        imageLoader.loadImage(picUrl, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }
}
