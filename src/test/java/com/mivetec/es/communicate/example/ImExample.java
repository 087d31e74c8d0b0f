/*
 * Starts ImStubServer on a free port, logs two passive engines on to it, and sends one custom
 * message from one user to the other. It then waits for the receiver's handler to print that
 * message. main runs this class through JUnitCore, so the Robolectric runner supplies the Android
 * application that initialize takes, and it exits with status 0 on success and 1 otherwise.
 */
package com.mivetec.es.communicate.example;

import android.app.Application;

import com.mivetec.es.communicate.core.Configuration;
import com.mivetec.es.communicate.framework.ICustomizeHandler;
import com.mivetec.es.communicate.framework.IRapidPassiveEngine;
import com.mivetec.es.communicate.framework.Basic.RapidEngineFactory;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.im.ImStubServer;

/**
 * Two users log on to the IM stand-in; zhangsan sends lisi a message, which lisi prints.
 * Run: mvn -q test-compile exec:java@im-example. The engine needs an Android Context (its heartbeat
 * alarm), so main() runs the example under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImExample {
	public static void main(String[] args) {
		// Set before JUnitCore starts the Robolectric runner, which reads this property.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(ImExample.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ImStubServer server = new ImStubServer();
		// Port 0 lets the server pick a free port; both handlers connect to the returned value.
		int port = server.start(0);
		// Counted down once by the receiver's handler while the test thread waits on it.
		CountDownLatch received = new CountDownLatch(1);

		IRapidPassiveEngine lisi = RapidEngineFactory.createPassiveEngine();
		// The receiver logs on before the sender sends, so it is online when the message goes out.
		lisi.initialize("lisi", "ls123", null, 10, new Handler(port) {
			@Override
			public void handleInformation(String from, int type, byte[] info) {
				System.out.println("lisi received from " + from + ": " + new String(info, StandardCharsets.UTF_8));
				received.countDown();
			}
		}, RuntimeEnvironment.getApplication());

		IRapidPassiveEngine zhangsan = RapidEngineFactory.createPassiveEngine();
		zhangsan.initialize("zhangsan", "zs123", null, 10, new Handler(port), RuntimeEnvironment.getApplication());
		zhangsan.getCustomizeOutter().send("lisi", 1, "你好，李四！".getBytes(StandardCharsets.UTF_8));

		// The engines and the server are shut down before the result is checked, so a missed
		// message still releases them.
		boolean ok = received.await(10, TimeUnit.SECONDS);
		zhangsan.close();
		lisi.close();
		server.stop();
		if (!ok)
			throw new AssertionError("no message arrived");
	}

	/** Where the server is; this example answers no queries. */
	private static class Handler implements ICustomizeHandler {
		private final int port;

		Handler(int port) {
			this.port = port;
		}

		/**
		 * Both engines reach the server on the loopback address at the port started above.
		 */
		public Configuration getUserConfiguration() {
			return new Configuration("127.0.0.1", port);
		}

		public void handleInformation(String from, int type, byte[] info) {
		}

		public byte[] handleQuery(String from, int type, byte[] info) {
			return null;
		}
	}
}
