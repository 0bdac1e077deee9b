/*
 * Downloads a file named by the first execute parameter from a base path resource into app-private
 * storage, then shows it in a WebView dialog. The constructor reads a stored date, onPreExecute
 * builds the dialog, doInBackground downloads the file or, offline, checks for an earlier copy,
 * onPostExecute loads the local file, and the page-finished callback shows the dialog. When the
 * second parameter equals pro_end, the task also records the first display date, opens a store
 * search on dismiss, and finishes the activity once 30 days have passed.
 */
package com.dravera.application.steelv1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class WebviewTask extends AsyncTask<String, Integer, Boolean> {

	Context context;
	/**
	 * The constructor casts the context, so the task must be created with an Activity.
	 */
	Activity activity;
    Dialog webdialog;
    WebView webview;
    private Resources res;
    File file;
    String paramfile;
    String URLvalue;
    String ENDvalue = null;
    boolean flg = true;

	SharedPreferences shprf;
	SharedPreferences.Editor editor;
	/**
	 * These fields hold the recorded date as year, zero-based Calendar month and day, where a year
	 * of 0 means no date is recorded. They are read only in the constructor, so dates this task
	 * writes later do not change them.
	 */
	int eday_Y;
	int eday_M;
	int eday_D;
	
	
    public WebviewTask(Context context) {
        this.context = context;
		activity = (Activity)this.context;
        res = context.getResources();

		shprf = PreferenceManager.getDefaultSharedPreferences(context); 
		editor = shprf.edit();

		eday_Y = shprf.getInt(res.getString(R.string.eday_y), 0);
		eday_M = shprf.getInt(res.getString(R.string.eday_m), 0);
		eday_D = shprf.getInt(res.getString(R.string.eday_d), 0);
    }

    @Override
    protected void onPreExecute() {

    	// The dialog is built on the UI thread but is shown only after the page has loaded in
    	// webviewload.
    	webdialog = new Dialog(context);
    	webdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		webdialog.setContentView(R.layout.webviewdialog);
	    webdialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
	    	@Override
	    	public void onDismiss(DialogInterface arg0){
	    		//キャッシュクリア（ディスク上のキャッシュファイルも含む）
	    		webview.clearCache(true);
	    		if(ENDvalue != null && ENDvalue.equals(res.getString(R.string.pro_end))) {
	    			Uri uri = Uri.parse("market://search?q=pub:dravera");
	    			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    			activity.startActivity(intent);
	    			
	    			
		    		if (eday_Y > 0){
		    			
		    			Boolean forwardDay = false;
		    			
		    			//３０日が過ぎているかのチェック
		    			Calendar oldday = Calendar.getInstance();
		    			Calendar nowday = Calendar.getInstance();
		    			Calendar newday = Calendar.getInstance();

		    			// The month is zero-based on both sides, matching how onPageFinished
		    			// stores it. Example: a stored March 1 becomes March 31, and on April 1
		    			// forwardDay is true.
		    			oldday.set(eday_Y, eday_M, eday_D);
		    			oldday.add(Calendar.DAY_OF_YEAR, 30);
		    			newday.set(nowday.get(Calendar.YEAR), nowday.get(Calendar.MONTH), nowday.get(Calendar.DAY_OF_MONTH));
		    			forwardDay = oldday.before(newday);

		    			if(forwardDay){

			    			activity.finish();
		    			}
		    		}
	    			
	    		}
	    	}
	    });
		
		webview = (WebView) webdialog.findViewById(R.id.webView1);
    }


    @Override
    protected Boolean doInBackground(String... params) {

    	Boolean Aflg = true;
    	// Two parameters are required: the file name, used for both the URL suffix and the local
    	// file, and the mode marker.
    	paramfile = params[0];

    	URLvalue = res.getString(R.string.http_path) + paramfile;
    	ENDvalue = params[1];
    	
    	// Online, the result is FileDownload's verdict. Offline, only pro_end mode can succeed,
    	// and only when a copy from an earlier run exists and a date has been recorded.
    	if(networkIsConnected(context)){
			try {
    			//ファイルダウンロードで例外が起きなかった場合はここを通るよ
    			Aflg = FileDownload(URLvalue);
    		} catch (Exception e) {
    			//ここで例外が発生したときはAflgをfalseにするよ
    			Aflg = false;
    			e.printStackTrace();
    		}
    	} else {
    		if(ENDvalue != null && ENDvalue.equals(res.getString(R.string.pro_end))) {
    			
    			if (context.getFileStreamPath(paramfile).exists() && eday_Y > 0){
    				Aflg = true;
    			} else {
    				Aflg = false;
    			}
    		} else {
    			Aflg = false;
    		}
    	}
    	return Aflg;
    }


	@Override
	protected void onPostExecute(Boolean result) {

		// When the result is false, the dialog reference is dropped without the dialog being
		// shown, so its dismiss logic never runs.
		if(result == true){

			webviewload();
			
		} else {
			
			webdialog = null;
		}
    }

    @Override
    protected void onCancelled() {
    	
        if (webdialog != null)
        	webdialog.dismiss();
    }
    
    public void webviewload(){

		webview.setWebViewClient(new WebViewClient() {
		  @Override
		  public void onPageStarted(WebView view, String str, Bitmap icon){   
		  }
		  
		  @Override
		  public void onPageFinished(WebView view, String str){   
			webdialog.show();


			if(ENDvalue != null&&ENDvalue.equals(res.getString(R.string.pro_end))) {
				// The first display in pro_end mode records today's date, which starts the 30-day
				// window checked on dismiss; later displays keep that date.
				if (eday_Y == 0){
					Calendar nowday = Calendar.getInstance();

					editor.putInt(res.getString(R.string.eday_y), nowday.get(Calendar.YEAR));
					editor.putInt(res.getString(R.string.eday_m), nowday.get(Calendar.MONTH));
					editor.putInt(res.getString(R.string.eday_d), nowday.get(Calendar.DAY_OF_MONTH));
					editor.commit();
				}
			}

		  }
		});

		// Loads the saved copy from app-private storage rather than the remote URL, which lets
		// offline pro_end mode reuse an earlier download.
		webview.loadUrl("file://" + context.getFileStreamPath(paramfile).getPath());
    }
    
    
    /** ファイルダウンロードをする
     * @param urlString
     * @return 取得したデータが"steel"で始まる場合はtrue、それ以外はfalse
     * @throws Exception
     */
    public boolean FileDownload(String urlString) throws Exception {

    	URL url;
        String path;
        
        HttpURLConnection con = null;
		boolean getRetry = false;
        OutputStream os = null;
        InputStream is = null;
        DataInputStream dis = null;
        DataOutputStream dos = null;

        
        try {

        	url = new URL(urlString);
        	path = context.getFileStreamPath(paramfile).getPath();
        	
            // Data is read in 4096-byte chunks, and each chunk is also decoded as UTF-8. The
            // result is true if any chunk begins with "steel", so a response without that prefix
            // is still written to disk but reported as false.
            byte[] buffer = new byte[4096];
            
        	//HTTPコネクション    		
        	con = (HttpURLConnection)url.openConnection();	// コネクション作成
        	con.connect();                                  // サーバに届ける
        	
			// レスポンスコードで分岐
			switch ( con.getResponseCode() )
			{
			// 正常なレスポンス
			case HttpURLConnection.HTTP_OK:

				is = con.getInputStream();
				dis = new DataInputStream(is);
				os = new FileOutputStream(path);
				dos = new DataOutputStream(os);

				int i;

				//バッファ単位でデータを取得
				while((i = dis.read(buffer))!= -1) {

					//バッファ単位でデータを書き込み
					dos.write(buffer,0,i);

					if(new String(buffer, "UTF-8").startsWith("steel")){
						getRetry = true;
					}
				}


				dis.close();
				os.close();
				dis.close();
				is.close();
				break;
				
				// ファイルが存在しない
			case HttpURLConnection.HTTP_NOT_FOUND:

				// A 404 in pro_end mode clears the recorded date, so the next displayed page
				// starts a new 30-day window.
				if( ENDvalue != null && ENDvalue.equals(res.getString(R.string.pro_end))){
					editor.putInt(res.getString(R.string.eday_y), 0);
					editor.putInt(res.getString(R.string.eday_m), 0);
					editor.putInt(res.getString(R.string.eday_d), 0);

					editor.commit();
				}
				
				getRetry = false;

        	break;
        	default:
        		getRetry = false;
        	}
        	
        }catch ( IOException e ) {
        	e.printStackTrace();
    		// IOExceptions are logged and reported as false; any other exception propagates to the
    		// catch in doInBackground.
    		return false;

    	}finally{
			// Runs on every path, including the early return above.
			if(con != null){
				con.disconnect();
			}
			
    	}
        
		if(getRetry){
    		
    		return true;
    		
    	}
        
        return false;
    }
    
    
    /**
     * ネットワークに接続されているかを確認する
     * @param　context
     * @return 接続されている場合はtrue
     */
    public static boolean networkIsConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
       // Returns false when there is no active network.
       return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isConnected() : false;
    }
    
}
