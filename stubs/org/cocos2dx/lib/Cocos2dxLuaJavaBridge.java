/*
 * Stand-in for the cocos2d-x Lua-Java bridge (the engine and the game's Lua scripts aren't here):
 * it stands for the Lua side and keeps, in order, what reached it, so that a run can read what Lua
 * got: "handle:value" for a call, "release:handle" for a release.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> received = new ArrayList<String>();

	/**
	 * Records the call; cocos2d-x runs the Lua function through native code.
	 */
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		received.add(luaFunctionId + ":" + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		received.add("release:" + luaFunctionId);
	}
}
