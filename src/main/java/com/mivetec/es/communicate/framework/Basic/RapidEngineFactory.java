/*
 * Static factory that hides the engine implementation behind IRapidPassiveEngine. Each call builds
 * a new, separate engine instance.
 */
package com.mivetec.es.communicate.framework.Basic;

import com.mivetec.es.communicate.framework.IRapidPassiveEngine;

/**
 * 创建客户端引擎。每个引擎只用于一次登录；重新登录时请创建新的引擎。
 */
public final class RapidEngineFactory {
	private RapidEngineFactory() {
	}

	public static IRapidPassiveEngine createPassiveEngine() {
		return new RapidPassiveEngineImpl();
	}
}
