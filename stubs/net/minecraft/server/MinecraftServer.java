// Stand-in, not Minecraft: server; its worlds, level name, folder and queued tasks
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_3218;
import net.minecraft.class_5218;
import net.minecraft.class_5219;

public class MinecraftServer {
    private final String levelName;
    private final Path worldDir;
    private final List<class_3218> worlds;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(String levelName, Path worldDir, List<class_3218> worlds) {
        this.levelName = levelName;
        this.worldDir = worldDir;
        this.worlds = worlds;
    }

    public class_5219 method_27728() {
        return () -> levelName;
    }

    /**
     * Ignores the argument; Minecraft resolves each save path inside the world folder.
     */
    public Path method_27050(class_5218 savePath) {
        return worldDir;
    }

    public Iterable<class_3218> method_3738() {
        return worlds;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
