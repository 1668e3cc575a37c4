package alvalin;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Consumer;

import rescuecore2.standard.components.Kernel;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardWorldModel;
import rescuecore2.worldmodel.EntityID;

/**
 * Runs a launcher's main on a scenario against the stand-in kernel of this JVM and returns the
 * final world.
 */
final class AgentRun {

    private AgentRun() {
    }

    static StandardWorldModel run(Consumer<String[]> main, String scenario, String... options) throws Exception {
        File file = File.createTempFile("scenario", ".txt");
        file.deleteOnExit();
        Files.writeString(file.toPath(), scenario);
        String[] args = Arrays.copyOf(new String[] { "--kernel.scenario=" + file, "--kernel.timesteps=25",
                "--kernel.startup.wait=200" }, 3 + options.length);
        System.arraycopy(options, 0, args, 3, options.length);
        main.accept(args);
        Kernel kernel = Kernel.awaitEnd(60000);
        return kernel.getWorld();
    }

    /**
     * The entity of the square at x, y of a grid w squares wide.
     */
    static StandardEntity square(StandardWorldModel world, int w, int x, int y) {
        return world.getEntity(new EntityID(1 + y * w + x));
    }
}
