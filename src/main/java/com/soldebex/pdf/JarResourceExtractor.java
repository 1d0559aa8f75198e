package com.soldebex.pdf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Objects;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static helpers that locate the jar a class was loaded from and unpack its entries into a
 * temporary directory that is removed when the JVM exits.
 */
public final class JarResourceExtractor {
    private static final Logger logger = Logger.getLogger(JarResourceExtractor.class.getName());
    // Marks the path and, for directories, everything below it for deletion when the JVM exits.
    private static void deleteRecursively(Path path) throws IOException {
        // A directory is registered before its children because deleteOnExit deletes in reverse
        // order of registration, so files go first and the emptied directory last. Only entries
        // that exist at call time are registered.
        File f = path.toFile();
        f.deleteOnExit();
        if (f.isDirectory()) {
            // listFiles returns null on an I/O error, in which case only the directory itself is
            // registered.
            File[] kids = f.listFiles();
            if (kids != null) {
                for (int i = 0; i < kids.length; i++) {
                    deleteRecursively(kids[i].toPath());
                }
            }
        }
    }
    /**
     * Creates a unique temporary directory with the provided prefix.
     *
     * <p>The base temporary directory is resolved from the {@code com.soldebex.systemloadtmpdir}
     * system property when present; otherwise {@code java.io.tmpdir} is used.
     *
     * @param prefix directory name prefix
     * @return created temporary directory
     * @throws IllegalArgumentException if {@code prefix} is empty
     */
    public static Path createTempDirWithPrefix(String prefix) throws IOException {
        Objects.requireNonNull(prefix, "prefix must not be null");
        if (prefix.isEmpty()) {
            throw new IllegalArgumentException("prefix must not be empty");
        }
        String customTmpDir = System.getProperty("com.soldebex.systemloadtmpdir");
        Path base = Paths.get(System.getProperty("java.io.tmpdir"));
        // An empty property value is treated as unset and the default temp directory is kept.
        if (customTmpDir != null && !customTmpDir.isEmpty()) {
            base = Paths.get(customTmpDir);
        }
        try {
            // An existing base must be a writable directory. A missing base is created with any
            // missing parents rather than failing.
            if (Files.exists(base)) {
                if (!Files.isDirectory(base)) {
                    throw new IOException("Base path is not a directory: " + base);
                }
                if (!Files.isWritable(base)) {
                    throw new IOException("Base directory is not writable: " + base);
                }
            } else {
                Files.createDirectories(base);
            }
            // The created directory name starts with the prefix, followed by characters chosen by
            // the JDK, e.g. "tools_" plus a generated suffix.
            Path tempDir = Files.createTempDirectory(base, prefix);
            logger.fine("Temporary directory created: " + tempDir);
            return tempDir;
        } catch (IOException e) {
            logger.log(Level.WARNING, "Failed to create temporary directory: " + base, e);
            throw e;
        }
    }

    /**
     * Extracts all entries of a jar file into a destination directory.
     *
     * <p>Directory entries and files under {@code META-INF/} are skipped.</p>
     *
     * @param jarPath path to the source jar file (must exist and have a .jar extension)
     * @param destinationDir directory where entries will be extracted
     * @throws SecurityException if the security manager denies a file operation
     */
    public static void extractJarResources(Path jarPath, Path destinationDir) throws IOException {
        Objects.requireNonNull(jarPath, "jarPath must not be null");
        Objects.requireNonNull(destinationDir, "destinationDir must not be null");
        // The file name test runs last, so getFileName is only reached for existing regular files.
        // The extension check ignores case, so "LIB.JAR" is accepted.
        if (!Files.exists(jarPath) || !Files.isRegularFile(jarPath) || !jarPath.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".jar")) {
            throw new IllegalArgumentException("Invalid JAR file: " + jarPath);
        }
        logger.fine("Extracting resources from JAR: " + jarPath + " to directory: " + destinationDir);
        // This directory is created before the jar is opened, so it remains, empty, if opening the
        // jar fails.
        Files.createDirectories(destinationDir);
        try (JarFile jar = new JarFile(jarPath.toFile())) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // Backslashes become '/' so such entries land in subdirectories instead of a file
                // name containing '\' on Unix.
                String name = entry.getName().replace('\\', '/');
                // Upper-casing also skips "meta-inf/" entries. Directory entries are skipped
                // because directories are created from each file's parent below, so empty jar
                // directories are not reproduced.
                if (entry.isDirectory() || name.toUpperCase(Locale.ROOT).startsWith("META-INF/")) {
                    continue;
                }
                // An entry such as "../x" or an absolute name resolves outside destinationDir and
                // is rejected. Rejection aborts the whole extraction, and files already written
                // stay in place.
                Path out = destinationDir.resolve(name).normalize();
                if (!out.normalize().startsWith(destinationDir)) {
                    logger.warning("Zip-slip attempt detected: " + name);
                    throw new IOException("Entry is outside the target dir: " + name);
                }
                logger.finest("Extracting entry: " + name + " to " + out);
                // Parents are created per file because directory entries were skipped.
                Path parent = out.getParent();
                if (parent != null) {
                    Files.createDirectories(parent);
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    // A later entry with the same name overwrites an earlier one, and rerunning
                    // into the same directory overwrites old files.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException | SecurityException e) {
                    logger.log(Level.WARNING, "Failed to extract entry: " + name, e);
                    throw e;
                }
            }
            logger.fine("Extraction completed for JAR: " + jarPath);
        }
    }



    /**
     * Extracts jar resources into a temporary directory resolved from a class name.
     *
     * <p>If resources are extracted successfully, the created temporary directory is scheduled
     * for deletion when the JVM exits.</p>
     *
     * <p>The class is used to locate the jar that contains it and the last segment of the
     * package name of the class is used as the prefix of the temporary directory.</p>
     *
     * @param markerClassNameFqn fully-qualified class name used to resolve a jar.
     * @return extracted temporary directory path, or {@code null} if class/jar cannot be resolved
     * @throws IllegalArgumentException if {@code markerClassNameFqn} is empty
    */
    public static Path extractJarResourcesByClassName(String markerClassNameFqn) {
        Objects.requireNonNull(markerClassNameFqn, "markerClassName must not be null");
        if (markerClassNameFqn.isEmpty()) {
            throw new IllegalArgumentException("markerClassName must not be empty");
        }
        try {
            // Class.forName also initializes the class, so its static initializers run here.
            Class<?> markerClass = Class.forName(markerClassNameFqn);
            Package markerPackage = markerClass.getPackage();
            // Classes in the unnamed package have no segment to build a prefix from.
            if (markerPackage == null || markerPackage.getName().isEmpty()) {
                logger.warning("Cannot extract resources: marker class " + markerClassNameFqn + " is not in a named package.");
                return null;
            }
            String[] packageParts = markerPackage.getName().split("\\.");
            // Guards against split producing no elements.
            if (packageParts.length == 0) {
                logger.warning("Cannot extract resources: marker class " + markerClassNameFqn + " has a malformed package name.");
                return null;
            }
            // Derive the prefix from the last segment of the package name
            // e.g. package "com.soldebex.pdf.tools" -> "tools_" used to name the
            // temp directory that will contain the extracted jar resources.
            String directoryPrefix = packageParts[packageParts.length - 1] + "_";
            // Null here means the class was not loaded from a jar, e.g. from a classpath
            // directory.
            Path jarPath = resolveJarPathFromClass(markerClass);
            if (jarPath == null) {
                return null;
            }
            try {
                Path outputDir = createTempDirWithPrefix(directoryPrefix);
                try {
                    extractJarResources(jarPath, outputDir);
                } finally {
                    // Schedule the temp directory for deletion on exit.
                    // This cleans up the extracted resources when the JVM shuts down.
                    deleteRecursively(outputDir);
                }
                logger.fine("Successfully extracted resources from JAR: " + jarPath + " to " + outputDir);
                return outputDir;
            } catch (IOException e) {
                logger.log(Level.WARNING, "Failed to extract resources from JAR", e);
                return null;
            }
        } catch (ClassNotFoundException e) {
            logger.log(Level.FINE, "Marker class " + markerClassNameFqn + " not found", e);
            return null;
        }
    }
    /**
     * Resolves the jar file path from a marker class.
     *
     * <p>If the class has been loaded from a jar (i.e. its resource protocol is "jar"),
     * its jar url is used to retrieve the jar file path. If the class has not been
     * loaded from a jar, this function returns {@code null}.</p>
     *
     * @param markerClass class to use as a source for the jar resolution
     * @return path to the jar that contains the class, or {@code null} if it cannot be resolved.
     * @throws NullPointerException if {@code markerClass} is null
     */
    public static Path resolveJarPathFromClass(Class<?> markerClass) {
        Objects.requireNonNull(markerClass, "markerClass must not be null");
        String resourcePath = markerClass.getName().replace('.', '/') + ".class";
        // Classes from the bootstrap loader have a null loader, so the system resource lookup is
        // used instead.
        ClassLoader classLoader = markerClass.getClassLoader();
        URL resourceUrl = (classLoader == null)
                ? ClassLoader.getSystemResource(resourcePath)
                : classLoader.getResource(resourcePath);

        if (resourceUrl == null) {
            logger.fine("Resource not found for class: " + markerClass.getName());
            return null;
        }

        // Resolve jar path only for jar: URLs.
        if (!"jar".equalsIgnoreCase(resourceUrl.getProtocol())) {
            logger.fine("Class not loaded from a JAR (protocol=" + resourceUrl.getProtocol() + "): " + resourceUrl);
            return null;
        }

        try {
            URLConnection connection = resourceUrl.openConnection();
            if (connection instanceof JarURLConnection) {
                // getJarFileURL strips the entry part, e.g. "jar:file:/a/b.jar!/p/C.class" becomes
                // "file:/a/b.jar". Going through a URI decodes escapes such as "%20" into spaces.
                URI jarFileUri = ((JarURLConnection) connection).getJarFileURL().toURI();
                Path jarPath = Paths.get(jarFileUri);
                logger.fine("Resolved JAR file path for class " + markerClass.getName() + ": " + jarPath);
                return jarPath;
            } else {
                logger.fine("Unexpected connection type for JAR resource: " + connection.getClass());
            }
        } catch (IOException | URISyntaxException | SecurityException e) {
            logger.log(Level.WARNING, "Failed to resolve JAR file for class: " + markerClass.getName(), e);
        }
        return null;
    }
}
