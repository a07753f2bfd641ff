/*
 * Application subclass that saves itself in a static field in onCreate, so getInstance can return
 * it anywhere.
 */
package com.drarazo.one_card.Framework;

import android.app.Application;

public class FrameworkApp extends Application{

	//全局的变量
	private static FrameworkApp instance;
	
	public static FrameworkApp getInstance(){
		if(null == instance){
			instance=new FrameworkApp();
		}
		return instance;
	}
	
	@Override
    public void onCreate (){
		instance = this;
	}
	
	
}
