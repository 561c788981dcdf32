package com.jalsavan.tlb;

import java.nio.file.Paths;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubserver.StubServer;

/** Starts the server stand-in (stubs/server) once, before the first test; surefire registers it. */
public class StubServerListener extends RunListener {
	@Override
	public void testRunStarted(Description description) {
		// Both values can be set as system properties; the defaults match StubServer.main's.
		StubServer.start(Integer.getInteger("stub.port", 18080), Paths.get(System.getProperty("stub.data", "stubs/server/data")));
	}
}
