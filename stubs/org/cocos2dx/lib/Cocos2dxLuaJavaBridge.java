/* Stand-in for the cocos2d-x engine's Lua bridge (the engine is not rebuilt here): there is no Lua VM,
 * so each call logs, under the tag "Cocos2dxLuaJavaBridge", the id and value it got. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	/**
	 * This stub returns nothing, while the engine's native method returns an int.
	 */
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d(TAG, "callLuaFunctionWithString " + luaFunctionId + " " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.d(TAG, "releaseLuaFunction " + luaFunctionId);
	}
}
