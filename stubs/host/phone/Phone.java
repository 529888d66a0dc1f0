package phone;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Host part: the start. Runs the app under Robolectric (sdk 35, the app's manifest and resources)
 * and carries out commands, one a line, from standard input or from the file named as argument.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The run happens in Robolectric's sandbox, which loads this class again: the file name goes
        // through a system property, not a static field.
        if (args.length > 0) {
            System.setProperty("phone.commands", args[0]);
        }
        Result result = new JUnitCore().run(Phone.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Device device = new Device(System.out);
        String commands = System.getProperty("phone.commands");
        try (BufferedReader in = new BufferedReader(commands != null ? new FileReader(commands) : new InputStreamReader(System.in))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    device.exec(line);
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
            }
        }
    }
}
