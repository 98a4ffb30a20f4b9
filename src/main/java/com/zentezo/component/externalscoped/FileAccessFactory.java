package com.zentezo.component.externalscoped;

/**
 * Hands ScopedFileApi the IFile that does the file work, chosen by FileUtils2.getFileOperations.
 */
public final class FileAccessFactory {

    private FileAccessFactory() {
    }

    public static IFile getIFile() {
        return FileUtils2.getFileOperations();
    }
}
