package com.mh.sharedservices.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareUtility {
	
	public static Bitmap AppIcon;
    public static Bitmap ShareImg;
    
    /**
     * Opens an RTL page and a div for the caller's text, which HTML_FOOTER closes. The tablet
     * variant differs only in body font size, 25px instead of 22px.
     */
    public static String HTML_Header = "<html dir=rtl><head><style>" +
    		"@font-face {font-family: 'Yakout Linotype Light'; src: url('file:///android_asset/fonts/YakoutLinotypeLight-Regular.ttf') format('truetype');}" +
    		"div{color:#ffffff;font-family: Yakout Linotype Light;text-align:justify !important;}" +
    		"body {direction='rtl';padding:1px;font-size: 22px;background:#3a3a3a;text-align: justify;font-family: Yakout Linotype Light;}" +
    		"</style></head><body><div>";
    public static String HTML_Header_Tablet = "<html dir=rtl><head><style>" +
    		"@font-face {font-family: 'Yakout Linotype Light'; src: url('file:///android_asset/fonts/YakoutLinotypeLight-Regular.ttf') format('truetype');}" +
    		"div{color:#ffffff;font-family: Yakout Linotype Light;text-align:justify !important;}" +
    		"body {direction='rtl';padding:1px;font-size: 25px;background:#3a3a3a;text-align: justify;font-family: Yakout Linotype Light;}" +
    		"</style></head><body><div>";
   	public static String HTML_FOOTER = "</div></body></html>";
	
	public static void shareData(Context context , String txt , String appName) {
        
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Line breaks stored as <br/> tags become newlines, so the shared plain text keeps them.
        txt=txt.replaceAll("<br/>", "\n");
        shareIntent.putExtra(Intent.EXTRA_TEXT, txt);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));

    }
	public static void shareImage(Context context , String bitmapPath , String appName) {
        

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        
       Uri uri = Uri.parse(bitmapPath);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
       
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));

    }
	
	
	 public static String removeTashkel(String txt)
	    {
	    	
	    	
	    	String result="";
	    	// Splitting on spaces yields nine one-character marks, a tilde among them; the
	    	// trailing space adds no empty entry because split drops trailing empty strings.
	    	String[] marks="\u064f \u0652 \u064e \u0650 ~ \u0651 \u064b \u064d \u064c ".split(" ");
	    	
	    	for (int i=0;i<marks.length;i++)
	    	{
	    		
	    		if (txt.contains(marks[i]))
	    		{
	    			// replaceAll reads each mark as a regular expression, but none of these
	    			// characters is a regex metacharacter, so each is removed literally.
	    			txt=txt.replaceAll(marks[i], "");
	    		}
	    	}
	    	
	    	// The returned text is fixed here, after the mark-by-mark removal.
	    	result=txt;
	    	 Pattern pattern;
	  	      Matcher matcher;
	    	 pattern = Pattern.compile("[(\u064f \u0652 \u064e \u0650 \u0651 ~ \u064b \u064d \u064c)]");
	    	 matcher = pattern.matcher(txt);
	    	 while (matcher.find()) {
	    		 matcher.replaceAll("");
	    		 }
	    	 	
	    	return result;
	    }

	
	public static String getImageUri(Context pContext , Bitmap inImage)
	{
		String fullResUri="";
		try{
		//Delete Old Pictures
		File dir =new File(Environment.getExternalStorageDirectory(), pContext.getPackageName());
		
		// listFiles gives null when the folder does not exist yet, as on the first call. Otherwise
		// every plain file in it is removed, so only the newest image remains after each call.
		File[] dirFiles = dir.listFiles();
	    if(dirFiles != null){
	    	
	        for (int i = 0; i < dirFiles.length; i++) {
	            if(!dirFiles[i].isDirectory()){
	            	dirFiles[i].delete();
	            }
	        }
	    }

		//Save the given image
		dir.mkdirs();
		Calendar cl = Calendar.getInstance();		
		File file = new File(dir,"img_"+cl.getTimeInMillis()+".png");
		file.delete();
		FileOutputStream fileOutPutStream =new FileOutputStream(file);
		try {
		// PNG is lossless, so the quality value 85 has no effect.
		inImage.compress(Bitmap.CompressFormat.PNG, 85, fileOutPutStream);
	
		// Flush the stream
		fileOutPutStream.flush();
		} finally {
		fileOutPutStream.close();
		}
		
		fullResUri ="file://"+ file.getAbsolutePath();
	}
	catch(IOException e)
		{
		 e.printStackTrace();
		 // Callers get null instead of a URI when writing fails.
		 fullResUri=null;
		}
	
	return fullResUri;
	}
	
}
