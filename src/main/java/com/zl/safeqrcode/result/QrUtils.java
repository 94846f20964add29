/*
 * Static helpers that map numeric levels, error codes and result values to colors and localized
 * strings, plus the content parsing QrResult uses to decide how scanned text is opened.
 */
package com.zl.safeqrcode.result;

import android.content.Context;
import android.net.Uri;

import com.zl.safeqrcode.R;

public class QrUtils {	   
	/**
	 * Levels 1 and 3 get their own colors; 2 and any unknown value share one.
	 */
	static public String getLevelColor(int level){
		String color;
		switch(level){	
		case 1:
			color = "#57a720";
			break;
		case 3:
			color = "#0168b7";
			break;
		case 2:
		default:
			color = "#e70012";
			break;
		}
		
		return color;
	}
	
	/**
	 * Codes -1 to -3 map to specific messages, everything else to the generic one;
	 * ResultItem.describe passes its status here.
	 */
	static public String getErrorMessage(Context context, int error_code){
		String msg = null;
		
		switch(error_code){
		case -1:
			msg = context.getResources().getString(R.string.paramerror);
			break;
		case -2:
			msg = context.getResources().getString(R.string.httperror);
			break;
		case -3:
			msg = context.getResources().getString(R.string.protocolerror);
			break;
		default:
			msg = context.getResources().getString(R.string.unknowerror);
			break;				
		}
		
		return msg;
	}
	
	static public boolean isNotEmpty(String text){
		return text!=null && text.length()!= 0;
	}
	
	static public Uri parseUri(String content){
		Uri uri = Uri.parse(content);
		if(uri == null){
			return null;
		}else if(uri.getScheme() == null){
			uri =  Uri.parse("http://"+content);
			if(uri == null){
				return null;
			}
		}
		
		return uri;
	}
	
	static public String getResultLabel(Context context, int value){
		String label = null;
		
		switch(value){
		case 1:
			label =context.getResources().getString(R.string.safe);
			break;
		case 3:
			label = context.getResources().getString(R.string.suspicious);
			break;
		case 2:
			label = context.getResources().getString(R.string.danger);
			break;
		default:
			label = context.getResources().getString(R.string.unknow);
			break;
		}
		
		return label;		
	}
	
	/**
	 * Returns 2 for a vCard, 1 for a Weixin link, 0 for anything else.
	 */
    static public int classifyContent(String content){
    	
    	if(isVCard(content)){
    		return 2;
    	}else{
    		Uri uri = parseUri(content);
    		// Returns 1 for the weixin scheme, or for an http URI on the listed host with a path
    		// under /r/. Because parseUri adds http to text without a scheme, a bare host and path
    		// match too, while https gives 0.
    		if(uri.getScheme().equals("weixin") 
    				|| (uri.getScheme().equals("http") 
    						&& uri.getHost().equals("weixin.qq.com")
    						&& uri.getPath().startsWith("/r/"))){
    			return 1;
    		}else{
    	    	return 0;
    		}
    	}
    }
    
    /**
     * Any text containing BEGIN:VCARD anywhere counts; the match is case-sensitive.
     */
    static private boolean isVCard(String content){
    	return content.contains("BEGIN:VCARD");
    }
}
