/*
 * Turns the AAR lists under target into unpacked classes, aapt-compiled resources and generated R
 * sources, all driven in a fixed order by main. unpack sends each archive's jars to unzipJar and
 * its res files through rewriteValues, and returns the manifest package that later names a library
 * R class. collectIds then gathers every @+id name, which is declared again in a generated values
 * file so aapt assigns each one an id. After aapt runs, the app's R.java loses final on its nested
 * classes, so each library R can extend them and share the app's ids.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (see pom.xml and README): Maven puts no AAR on a
 * class path and Debian's aapt v1 is the only resource compiler here, so this program
 * 1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
 *    target/test-classes),
 * 2. copies each AAR's res with the rewrites aapt v1 needs (aapt2 forms it cannot read),
 * 3. runs aapt over the app's res and the libraries' res, making the app's R.java and the
 *    resource package Robolectric loads,
 * 4. writes an R class per library package whose nested classes extend the app's,
 * 5. writes Robolectric's test_config.properties.
 * Arguments: project base directory, framework jar for aapt -I, then AAR files not on a
 * class-path list (dotsindicator).
 */
public class AndroidResources {
    /**
     * Used three ways: excluded from the library packages, to find aapt's R.java, and as
     * Robolectric's custom package.
     */
    static final String APP_PACKAGE = "com.ixlefen.craze.challenge.funfest.filters";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path framework = Paths.get(args[1]);
        // A missing list file gives an empty, mutable list; AARs from the command line are
        // appended to it.
        List<Path> runtime = readList(target.resolve("aar-runtime.txt"));
        for (int i = 2; i < args.length; i++) runtime.add(Paths.get(args[i]));
        List<Path> testOnly = readList(target.resolve("aar-test.txt"));
        // An AAR in both lists is unpacked only once, into classes with its resources.
        testOnly.removeAll(runtime);

        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Path resRoot = target.resolve("aar-res");
        // Files.copy in unpack throws on an existing file, so leftovers from an earlier run must
        // go first.
        deleteTree(resRoot);
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (Path aar : runtime) {
            // For example, "foo.aar" unpacks under aar-res/foo.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = resRoot.resolve(name);
            String pkg = unpack(aar, classes, out);
            // A null package (no manifest or no package attribute) names no R class, and the app's
            // package is skipped so its own R is not replaced.
            if (pkg != null && !pkg.equals(APP_PACKAGE)) packages.add(pkg);
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
        }
        // A null resOut gives these AARs classes only: no resources and no package.
        for (Path aar : testOnly) unpack(aar, testClasses, null);

        Path appRes = base.resolve("src/main/res");
        Set<String> ids = new TreeSet<>();
        // Runs after unpack, so library ids are read from the already rewritten files.
        collectIds(appRes, ids);
        for (Path r : resDirs) collectIds(r, ids);
        Path idRes = Files.createDirectories(resRoot.resolve("ids/values"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The TreeSet keeps names sorted and deduplicated, so "@+id/title" in two layouts gives
        // one item.
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idRes.resolve("ids.xml"), sb.append("</resources>\n"));

        Path gen = target.resolve("generated-sources/r");
        // Clearing gen drops R classes of libraries no longer listed.
        deleteTree(gen);
        Files.createDirectories(gen);
        // With several -S directories aapt lets the leftmost match win, so the app's res overrides
        // the libraries'; --auto-add-overlay lets later directories add resources the earlier ones
        // lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework.toString(), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(List.of("-S", appRes.toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        // Added last, so these ids only add names and override nothing.
        cmd.addAll(List.of("-S", resRoot.resolve("ids").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's messages in the build output; a nonzero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // Nested classes must not be final for the library R classes to extend them.
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        // Captures each nested class name, such as attr, id or string, from the rewritten text.
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        List<String> types = new ArrayList<>();
        while (m.find()) types.add(m.group(1));
        for (String pkg : packages) {
            // Each nested class extends the app's, so a reference like lib.R.string.x reaches the
            // app's inherited field.
            StringBuilder lib = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String t : types) {
                lib.append("    public static final class ").append(t).append(" extends ")
                        .append(APP_PACKAGE).append(".R.").append(t).append(" {}\n");
            }
            Path f = Files.createDirectories(gen.resolve(pkg.replace('.', '/'))).resolve("R.java");
            Files.writeString(f, lib.append("}\n"));
        }

        Path config = Files.createDirectories(target.resolve("test-config/com/android/tools"));
        // Points Robolectric at the same manifest and resource package aapt used.
        Files.writeString(config.resolve("test_config.properties"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> list = new ArrayList<>();
        if (!Files.exists(file)) return list;
        // Entries are split on the platform path separator, trimmed, and blank ones dropped.
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) {
            if (!s.isBlank()) list.add(Paths.get(s.trim()));
        }
        return list;
    }

    /** Unpacks an AAR's code into classesDir and its res into resOut; returns its package. */
    static String unpack(Path aar, Path classesDir, Path resOut) throws IOException {
        // Stays null when the archive has no manifest or its manifest has no package attribute.
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and every libs jar land in the same directory, so a later jar's
                // class of the same name replaces an earlier one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unzipJar(in, classesDir); }
                } else if (n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    // Takes the first package attribute in the raw manifest text.
                    if (m.find()) pkg = m.group(1);
                } else if (resOut != null && n.startsWith("res/")) {
                    Path f = resOut.resolve(n);
                    Files.createDirectories(f.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, f); }
                }
            }
        }
        // Rewriting waits until every res file is copied, because a macro may be defined in one
        // file and used in another.
        if (resOut != null && Files.isDirectory(resOut.resolve("res"))) rewriteValues(resOut.resolve("res"));
        return pkg;
    }

    static void unzipJar(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Since && binds before ||, this skips directories and META-INF entries, except
            // META-INF/services files and .kotlin_module files.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")
                    && !e.getName().endsWith(".kotlin_module")) continue;
            Path f = dir.resolve(e.getName()).normalize();
            // A name that climbs out of dir through ".." is skipped.
            if (!f.startsWith(dir)) continue;
            Files.createDirectories(f.getParent());
            // Copies only the current entry, since ZipInputStream ends each read at the entry's
            // end.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Matches only a macro whose body holds no tag, and eats the trailing whitespace so removing
     * it leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");

    /** Rewrites the aapt2 forms of values files that aapt v1 rejects, meaning kept. */
    static void rewriteValues(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        for (Path f : files) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            // Only values directories (values, values-night, and the like) get the structural
            // rewrites; macro references are replaced in every XML file.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                s = MACRO.matcher(s).replaceAll("");
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // For example, <dimen name="w">50%</dimen> becomes <item type="dimen"
                // name="w">50%</item>.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                // Inside each styleable block, an attr naming an android: attribute loses its
                // format, so <attr name="android:text" format="string"/> becomes <attr
                // name="android:text"/>; quoteReplacement keeps any $ or backslash literal.
                s = Pattern.compile("(<declare-styleable.*?</declare-styleable>)", Pattern.DOTALL).matcher(s)
                        .replaceAll(mr -> Matcher.quoteReplacement(mr.group(1)
                                .replaceAll("<attr\\s+(?:format=\"[^\"]*\"\\s+)?(name=\"android:[^\"]+\")(?:\\s+format=\"[^\"]*\")?", "<attr $1")));
            }
            // Repeated passes resolve a macro whose value names another macro: a → @macro/b, b → x
            // gives x after two passes; an unknown name stays as written, so the cap of five ends
            // the loop.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                s = Pattern.compile("@macro/([\\w.]+)").matcher(s)
                        .replaceAll(mr -> Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
            }
            // Only files that changed are written back.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /**
     * Names may contain letters, digits, underscores and dots.
     */
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([\\w.]+)");

    /**
     * A missing directory adds nothing.
     */
    static void collectIds(Path res, Set<String> ids) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = NEW_ID.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts every child path before its parent, so each directory is empty
            // when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
