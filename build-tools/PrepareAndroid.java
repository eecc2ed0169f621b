/*
 * Prepares the Android inputs for a plain Maven build: library archives in the out directory's
 * deps folder become loose classes and per-library resource folders, then aapt runs once over all
 * resource folders. main sets the order of work. unpackLibraries, which calls the jetifier,
 * copyClasses and a manifest scan, runs only when upToDate finds the package list older than some
 * dependency, or when the classes output has no androidx folder. Otherwise the package list saved
 * by the last unpack is read back. The collected package names go to aapt's --extra-packages so an
 * R class is made for each library, and then BuildConfig and the test properties file are written.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The part of the Android build that Maven has no plugin for, run by the pom in generate-sources.
 * Jetifies the libraries built against the old support library, unpacks the classes of every
 * library in target/android/deps (AARs and jars) into the output directory beside the app's own, as
 * an APK holds them, unpacks the AARs' resources, and runs aapt over the app's, the stand-ins' and the AARs' resources: R classes in
 * and BuildConfig in target/android/r, the resource package target/android/resources.ap_, and the
 * test_config.properties that Robolectric reads.
 *
 * Arguments: basedir, out dir, aapt, framework-res.apk, app package, extra R packages (':'),
 * group-id prefixes to jetify (','), test output dir, classes output dir.
 */
public class PrepareAndroid {

    /**
     * Reads the nine positional arguments in the order the class comment gives; with fewer than
     * nine it throws ArrayIndexOutOfBoundsException before any file is touched.
     */
    public static void main(String[] args) throws Exception {
        File base = new File(args[0]);
        File out = new File(args[1]);
        String aapt = args[2];
        String framework = args[3];
        String appPackage = args[4];
        // A LinkedHashSet keeps the command-line order and drops repeats, so "a.b:c.d:a.b" ends up
        // as a.b then c.d in the --extra-packages value.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(args[5].split(":")));
        List<String> jetify = Arrays.asList(args[6].split(","));
        File testOut = new File(args[7]);
        File classes = new File(args[8]);

        File[] deps = new File(out, "deps").listFiles();
        // Sorting by path fixes the unpack order, which decides which library's copy of a
        // duplicated class is kept and the order in which manifest packages are added.
        Arrays.sort(deps);
        File resRoot = new File(out, "res");
        File packageList = new File(out, "packages.txt");
        // Example: replacing one AAR gives it a newer time than packages.txt, so everything is
        // unpacked again; deleting the classes output also forces a new unpack, detected by the
        // missing androidx folder.
        if (!upToDate(packageList, deps) || !new File(classes, "androidx").isDirectory()) {
            // Old resource folders must go first because unpackLibraries copies resources without
            // REPLACE_EXISTING, and Files.copy throws on a file left by an earlier run.
            deleteTree(resRoot);
            unpackLibraries(deps, jetify, classes, resRoot, new File(out, "jetified"), packages);
            // Written only after unpacking finishes, so the file's time marks the last complete
            // unpack that upToDate compares against.
            Files.write(packageList.toPath(), String.join(":", packages).getBytes(StandardCharsets.UTF_8));
        } else {
            // The packages found by the last unpack are merged with those given on the command
            // line.
            packages.addAll(Arrays.asList(new String(Files.readAllBytes(packageList.toPath()),
                    StandardCharsets.UTF_8).split(":")));
        }
        // aapt makes the manifest package's R class on its own, so the app package is kept out of
        // --extra-packages.
        packages.remove(appPackage);

        File rDir = new File(out, "r");
        // Cleared so that R files of packages no longer listed are not left behind to be compiled.
        deleteTree(rDir);
        rDir.mkdirs();
        // -f lets aapt overwrite outputs, -m creates package folders under the -J directory, and
        // --auto-add-overlay lets later -S folders add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", new File(base, "src/main/AndroidManifest.xml").getPath()));
        // Order matters here: resourceDirs puts the app's own folders before the libraries'.
        for (File res : resourceDirs(base, resRoot)) {
            cmd.add("-S");
            cmd.add(res.getPath());
        }
        File assets = new File(base, "src/main/assets");
        // Assets are optional; without the folder no -A flag is passed.
        if (assets.isDirectory()) {
            cmd.add("-A");
            cmd.add(assets.getPath());
        }
        // -I links against framework-res.apk for android: resources, -J is where R.java files go,
        // and -F writes the resource package named in the properties file below.
        cmd.addAll(Arrays.asList("-I", framework, "-J", rDir.getPath(),
                "-F", new File(out, "resources.ap_").getPath(), "--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output to the build log; a non-zero exit stops the build and
        // shows the whole command.
        Process aaptRun = new ProcessBuilder(cmd).inheritIO().start();
        if (aaptRun.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }

        // The build's constants that the code reads, as the Android build generates them.
        File buildConfig = new File(rDir, appPackage.replace('.', '/') + "/BuildConfig.java");
        // No mkdirs is done here: the package folder already exists because aapt -m wrote the
        // app's R.java into it.
        Files.write(buildConfig.toPath(), ("package " + appPackage + ";\n\npublic final class BuildConfig {\n"
                + "    public static final String APPLICATION_ID = \"" + appPackage + "\";\n}\n")
                .getBytes(StandardCharsets.UTF_8));

        // The path under the test output matches where Robolectric reads this file from the
        // classpath.
        File config = new File(testOut, "com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        // Absolute paths keep the values valid from any working directory; android_merged_assets
        // is written even when the assets folder does not exist.
        String properties = "android_merged_manifest=" + new File(base, "src/main/AndroidManifest.xml").getAbsolutePath()
                + "\nandroid_resource_apk=" + new File(out, "resources.ap_").getAbsolutePath()
                + "\nandroid_merged_assets=" + assets.getAbsolutePath()
                + "\nandroid_custom_package=" + appPackage + "\n";
        Files.write(config.toPath(), properties.getBytes(StandardCharsets.UTF_8));
    }

    /** The app's resources first: aapt takes the first match from the left. */
    private static List<File> resourceDirs(File base, File resRoot) {
        // Example: with both own folders present and resRoot holding folders b and a, the result
        // is src/main/res, stubs/res, a, b.
        List<File> dirs = new ArrayList<>();
        for (String own : new String[]{"src/main/res", "stubs/res"}) {
            if (new File(base, own).isDirectory()) {
                dirs.add(new File(base, own));
            }
        }
        // listFiles gives null when resRoot is missing, for example when no AAR had resources.
        File[] libraries = resRoot.listFiles();
        if (libraries != null) {
            Arrays.sort(libraries);
            dirs.addAll(Arrays.asList(libraries));
        }
        return dirs;
    }

    /**
     * True only when target exists and no input is newer; an input with the same modification time
     * counts as up to date, and with no inputs any existing target is up to date.
     */
    private static boolean upToDate(File target, File[] inputs) {
        if (!target.exists()) {
            return false;
        }
        for (File input : inputs) {
            if (input.lastModified() > target.lastModified()) {
                return false;
            }
        }
        return true;
    }

    private static void unpackLibraries(File[] deps, List<String> jetify, File classes, File resRoot,
                                        File jetified, Set<String> packages) throws IOException {
        // Shared by every jar of every library, so a class path met twice is copied only from the
        // first library in sorted order.
        Set<String> seen = new HashSet<>();
        {
            for (File dep : deps) {
                for (String prefix : jetify) {
                    // The first matching group-id prefix sends the file through the jetifier,
                    // which writes a rewritten copy under jetified; the rest of the loop then
                    // works on that copy.
                    if (dep.getName().startsWith(prefix)) {
                        jetified.mkdirs();
                        File to = new File(jetified, dep.getName());
                        // A new processor with the default mapping config is built for each
                        // library that needs jetifying.
                        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                                false, false, false, false, false, null)
                                .transform2(Collections.singleton(new FileMapping(dep, to)), true, false);
                        dep = to;
                        break;
                    }
                }
                if (dep.getName().endsWith(".jar")) {
                    try (InputStream in = Files.newInputStream(dep.toPath())) {
                        copyClasses(in, classes, seen);
                    }
                    continue;
                }
                // The folder under resRoot is named after the file without .aar, e.g. foo-1.0.aar
                // gives foo-1.0.
                String name = dep.getName().replaceAll("\\.aar$", "");
                try (ZipFile aar = new ZipFile(dep)) {
                    for (ZipEntry entry : Collections.list(aar.entries())) {
                        String path = entry.getName();
                        if (entry.isDirectory()) {
                            continue;
                        }
                        // Both the main classes.jar and any jars under libs/ are merged into the
                        // classes output.
                        if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                            try (InputStream in = aar.getInputStream(entry)) {
                                copyClasses(in, classes, seen);
                            }
                        } else if (path.startsWith("res/")) {
                            // Example: res/values/x.xml in foo.aar lands at
                            // resRoot/foo/values/x.xml.
                            File to = new File(resRoot, name + "/" + path.substring(4));
                            to.getParentFile().mkdirs();
                            try (InputStream in = aar.getInputStream(entry)) {
                                Files.copy(in, to.toPath());
                            }
                        } else if (path.equals("AndroidManifest.xml")) {
                            try (InputStream in = aar.getInputStream(entry)) {
                                // Takes the first package="..." attribute in the manifest text; a
                                // manifest without one adds no package.
                                Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"")
                                        .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                                if (m.find()) {
                                    packages.add(m.group(1));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Streams the jar entry by entry; Files.copy reads the current entry up to its end. META-INF
     * entries and paths already in seen are skipped, and REPLACE_EXISTING overwrites class files
     * from an earlier run. The caller's try-with-resources closes the underlying stream.
     */
    private static void copyClasses(InputStream jar, File classes, Set<String> seen) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
            String path = entry.getName();
            if (entry.isDirectory() || path.startsWith("META-INF/") || !seen.add(path)) {
                continue;
            }
            File to = new File(classes, path);
            to.getParentFile().mkdirs();
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Depth first: children are deleted before their directory, which must be empty to be removed;
     * a missing path is a no-op.
     */
    private static void deleteTree(File file) throws IOException {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteTree(child);
            }
        }
        Files.deleteIfExists(file.toPath());
    }
}
