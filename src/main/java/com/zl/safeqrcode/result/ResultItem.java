/*
 * One check outcome. type says which check, and status says whether it finished (0), is in
 * progress (1) or failed. value holds the result code or the progress amount; isFinished treats
 * status 0 and below as done.
 */
package com.zl.safeqrcode.result;

import android.content.Context;

import java.io.Serializable;

public class ResultItem implements Serializable{

	private int type;
	private int status;
	private int value;
	private String text;
	
	public ResultItem(int type, int status, int value, String text){
		this.type = type;
		this.status = status;
		this.value = value;
		
		if(text!=null)
			this.text = new String(text);
	}

	public int getType(){
		return type;
	}
	
	public String describe(Context context){
		if(this.status == 0){
			return QrUtils.getResultLabel(context, value);
		}else if(this.status == 1){
			// in progress: text holds the total, value the current amount
			long total = Long.parseLong(this.text);
			// Example: value 512 with text "2048" shows 25%; a total of 0 or less shows the raw
			// value.
			String showText = (total<=0)?String.valueOf(value):(String.valueOf(this.value*100/total)+"%");
			 return showText;			
		}else{
			 return QrUtils.getErrorMessage(context,status);			 
		}		
	}
	
	public int getStatus(){
		return status;
	}
	
	public int getValue(){
		return value;
	}
	
	public String getText(){
		return text;
	}
	
	public boolean isFinished(){
		return (status <= 0);
	}
	
	// levels: 1 safe, 2 danger, 3 unsure
    public int getSafeLevel(){
		// Only status 0 items are graded: value 2 or 3 gives level 2, 4 gives 3, and any other
		// value gives 1. Unfinished or failed items stay at 3.
		int safeLevel = 3;
		if(this.status == 0){
			switch(this.value){
			case 2:
			case 3:
				safeLevel = 2;
				break;
			case 4:
				safeLevel = 3;
				break;
			default:
				safeLevel = 1;
				break;
			}
		}
    	
    	return safeLevel;
    }
    
	public String getLevelColor(){
		 return QrUtils.getLevelColor(getSafeLevel());
	}
}
