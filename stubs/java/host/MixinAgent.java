// Stand-in for ModLauncher's Mixin launch: the JVM agent that starts Mixin before any game class loads.
package host;

import host.mixin.MixinHost;

import java.lang.instrument.Instrumentation;

/**
 * Entry point named by the server jar's manifest ({@code Premain-Class} for {@code -javaagent:},
 * {@code Launcher-Agent-Class} for {@code java -jar}). Only this class is inside that jar; the rest
 * of the host and Mixin come from the class path.
 */
public final class MixinAgent {
    private MixinAgent() {
    }

    public static void premain(String arguments, Instrumentation instrumentation) {
        MixinHost.start(instrumentation);
    }

    public static void agentmain(String arguments, Instrumentation instrumentation) {
        MixinHost.start(instrumentation);
    }
}
