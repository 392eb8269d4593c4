/*
 * Runs one material-list request on a CallbackThread and reports the outcome through the callback.
 * It builds a fresh MaterialApi per run and reports the start first, then exactly one success
 * carrying the item list, or one error.
 */
package com.huawei.aicopic.material;

import com.huawei.aicopic.border.ui.renderer.BorderCallback;
import com.huawei.aicopic.imagecache.CallbackThread;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;

public final class MatListTask  extends CallbackThread{
    private String pageNo="";
    private String language = "";
    private String pageSize =""; 
    
	/**
	 * Empty or null language, page number or page size is passed through; getMatList substitutes
	 * the locale suffix, "1" and "100".
	 */
	public MatListTask(BorderCallback callback,String language, String pageNo,String pageSize) {
		super(callback);
		this.pageNo = pageNo;
		this.language = language;
		this.pageSize = pageSize; 

	}
	@Override
	public final void run() {
		notifyStart();
		MaterialApi materialApi = new MaterialApi();
		try {
			
			ArrayList items = materialApi.getMatList(language,pageNo,pageSize); 
			if(items!=null)
			{
				notifySuccess(items);
			}else{
				notifyError();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			notifyError();
		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
			notifyError();
		} catch (IOException e2) {
			e2.printStackTrace();
			notifyError();

		} catch (Exception e) {
			e.printStackTrace();
			notifyError();

		}
	}
}
