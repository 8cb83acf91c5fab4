package me.fenlavel.mobspawn.other.file;

import java.io.File;

public class FileRunnable implements Runnable {

    private String name;
    private File f;

    public FileRunnable(File f,String name) {
        this.f=f;
        this.name=name;
    }

    @Override
    public void run() {
        // Splits before removing, since removal leaves nothing to copy; removal runs only when
        // toFile returns true.
        if (ChangeMobFile.toFile(f,name))
            ChangeMobFile.removeMobFile(f);
    }
}
