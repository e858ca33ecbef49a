// Stand-in, not Minecraft: server; its worlds, level name and queued tasks
package net.minecraft.server;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_3218;
import net.minecraft.class_5219;

public class MinecraftServer {
    private final String levelName;
    private final List<class_3218> worlds;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(String levelName, List<class_3218> worlds) {
        this.levelName = levelName;
        this.worlds = worlds;
    }

    public class_5219 method_27728() {
        return () -> levelName;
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
