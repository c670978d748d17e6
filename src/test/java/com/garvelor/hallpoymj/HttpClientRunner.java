/*
 * The runner HallTest uses. For every test method it takes Robolectric's default class-loader
 * configuration and adds two packages that the sandbox must neither instrument nor load itself.
 */
package com.garvelor.hallpoymj;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all carries 22 legacy org.apache.http classes (params.*, conn.ssl.*, conn.scheme.*Factory...),
 * and Robolectric's sandbox prefers android-all's bytes over the class path, so httpclient 4.5 gets
 * mixed with Android's legacy copies (HTTPS scheme: IncompatibleClassChangeError). This runner makes
 * the sandbox leave org.apache.http to the normal class path (put httpclient before android-all in the POM),
 * and the stand-in server (package standin), so that one server serves every sandbox.
 */
public class HttpClientRunner extends RobolectricTestRunner {
    public HttpClientRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Because standin is left to the normal class path, StandInServer's static accounts and
        // SMS records are one copy, shared by the server and by the tests in every sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("standin.")
                .build();
    }
}
