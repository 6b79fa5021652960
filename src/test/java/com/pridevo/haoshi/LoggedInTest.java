package com.pridevo.haoshi;

import org.junit.After;
import org.junit.Before;

import standin.server.ApiStandInServer;

/**
 * Tests that start behind the login screen: the stand-in server runs, the app points at it and a
 * user is logged in.
 */
public abstract class LoggedInTest {
    protected ApiStandInServer server;
    protected Device device;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = Session.serve();
        Session.login(server, "13800138000");
        device = new Device();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
