// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class Bukkit {
    static Server server;
    // The server log: "[LEVEL] message" on the console, with the stack trace of what was thrown.
    private static final Logger log = Logger.getLogger("Minecraft");

    static {
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) record.getThrown().printStackTrace(System.out);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    private Bukkit() {
    }

    public static Logger getLogger() {
        return log;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }
}
