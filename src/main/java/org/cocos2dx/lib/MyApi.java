/*
 * Keeps a table from callback names to Lua function ids, so Java code can call back into Lua by
 * name. Lua registers a name, Java later calls doCallbackByName with a string result, and
 * removeCallBackByName releases the Lua function. Registration writes on the UI thread while
 * lookups, calls and removals run on the GL thread, hence the synchronized map.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

import com.quamevo.sanguolua.Sanguo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**api 类的，所有供lua调用的java接口写到这里*/
public class MyApi {
	/**存储键值对*/
	private Map<String, String > FunctionMap = null;
	/**存储context*/
	private Sanguo mycontext = null;
	
	/**
	 * 初始化构造函数
	 * @param context activity
	 */
	public MyApi(Context context){
		FunctionMap = Collections.synchronizedMap(new HashMap<String, String>());
		mycontext = (Sanguo)context;
	}
	/**
	 * 注册callback
	 * @param name 回调的名字
	 * @param functionID 回调的id
	 */
	public void registerCallBackByName(final String name ,final int functionID){
		if(mycontext != null ){
			// The put is posted, so it lands after this method returns; the log below runs before
			// the entry exists.
			mycontext.runOnUiThread(new Runnable() {				
					public void run() {
						FunctionMap .put(name, String.valueOf(functionID));
					}
			});		
			Log.e("try", "name" + name + "-------id =" + functionID);
		}
	}
	/**
	 * 通过名字移除callback
	 * @param name 回调的名字
	 */
	public void removeCallBackByName(final String name){
		if(mycontext != null){	 
			mycontext.runOnGLThread(new Runnable() {
				
				public void run() {
					if(!FunctionMap.isEmpty()){
						if(CheckIsExist(name)){
							// The entry is removed before the id is released, so a later call by
							// this name finds nothing rather than a released id.
							int id = Integer.parseInt(FunctionMap.get(name));
							FunctionMap.remove(name);
							Cocos2dxLuaJavaBridge.releaseLuaFunction(id);
						}
					}					
				}
			});			
		}
	}
	
	/**
	 * 检查是否已经注册了
	 * @param name 回调的名字
	 * @return 是否存在，true表示存在
	 */
	public boolean CheckIsExist(String name){
		boolean b = false;
		String a = FunctionMap.get(name);
		if(a != null){
			if(a.length() != 0){
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * 调用
	 * @param name 回调的名字
	 * @param result 回调要调用传递的参数
	 */
	public void doCallbackByName(final String name,final String result){
		if(mycontext != null){
			mycontext.runOnGLThread(new Runnable() {				
				
				public void run() {
					if(CheckIsExist(name)){
						int id = Integer.parseInt(FunctionMap.get(name));
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(id, result);
					}
				}
			});
		}
	}
}
