// Build tool: unpacks AAR libraries for the Maven build and runs Debian's aapt over the app's and the libraries'
// resources. Run with the JDK's source launcher: java build-tools/Aar.java unpack|aapt ...
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Aar {
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "unpack" -> unpack(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
            case "aapt" -> aapt(args);
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    /** Explodes each .aar of {@code aarDir} into {@code explodeDir/NAME} and pours its jars into {@code classes}. */
    static void unpack(Path aarDir, Path explodeDir, Path classes) throws IOException {
        Files.createDirectories(classes);
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = explodeDir.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory()) continue;
                    Path out = dir.resolve(e.getName()).normalize();
                    if (!out.startsWith(dir)) continue;
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        byte[] data = in.readAllBytes();
                        Files.write(out, data);
                    }
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzipJar(out, classes);
                    }
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) sanitizeRes(dir.resolve("res"));
        }
    }

    /** The rewrites aapt v1 needs in library res: value files first, then macros substituted everywhere. */
    static void sanitizeRes(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : xmls) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String s = Files.readString(f);
            Matcher m = macro.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            Files.writeString(f, sanitizeValues(s));
        }
        if (macros.isEmpty()) return;
        for (Path f : xmls) {
            String s = Files.readString(f);
            if (!s.contains("@macro/")) continue;
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_]+)").matcher(s);
            Files.writeString(f, m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())))); 
        }
    }

    static void unzipJar(Path jar, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                Path out = classes.resolve(n).normalize();
                if (!out.startsWith(classes)) continue;
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** The rewrites aapt v1 needs in library value files. */
    static String sanitizeValues(String s) {
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        s = s.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        s = s.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>",
                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        return s;
    }

    /**
     * aapt MANIFEST APP_RES AARS_DIR R_OUT APK_OUT IDS_RES FRAMEWORK [ASSETS]: compiles the resources into R.java
     * (app package and each library package) and a resources apk.
     */
    static void aapt(String[] a) throws Exception {
        Path manifest = Paths.get(a[1]), appRes = Paths.get(a[2]), aars = Paths.get(a[3]);
        Path rOut = Paths.get(a[4]), apk = Paths.get(a[5]), idsRes = Paths.get(a[6]);
        String framework = a[7];
        Path assets = a.length > 8 ? Paths.get(a[8]) : null;
        List<Path> libs;
        try (Stream<Path> s = Files.list(aars)) {
            libs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
        Set<String> packages = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(appRes);
        for (Path lib : libs) {
            Path man = lib.resolve("AndroidManifest.xml");
            if (Files.exists(man)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
                if (m.find()) packages.add(m.group(1));
            }
            Path res = lib.resolve("res");
            if (Files.isDirectory(res)) {
                try (Stream<Path> s = Files.list(res)) {
                    if (s.findAny().isPresent()) resDirs.add(res);
                }
            }
        }
        Set<String> ids = new TreeSet<>();
        Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = idRef.matcher(Files.readString(f));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        Path values = idsRes.resolve("values");
        Files.createDirectories(values);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(values.resolve("aapt1_all_ids.xml"), sb.append("</resources>\n").toString());
        Files.createDirectories(rOut);
        Files.createDirectories(apk.getParent());
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-J", rOut.toString(), "-F", apk.toString()));
        for (Path res : resDirs) if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        cmd.add("-S"); cmd.add(idsRes.toString());
        // The libraries' assets are packaged beside the app's, as the Android build merges them (the app's win).
        Path merged = apk.getParent().resolve("merged-assets");
        if (Files.exists(merged)) try (Stream<Path> s = Files.walk(merged)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
        List<Path> assetDirs = new ArrayList<>();
        if (assets != null) assetDirs.add(assets);
        for (Path lib : libs) assetDirs.add(lib.resolve("assets"));
        for (Path dir : assetDirs) {
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path to = merged.resolve(dir.relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    if (!Files.exists(to)) Files.copy(f, to);
                }
            }
        }
        if (Files.isDirectory(merged)) { cmd.add("-A"); cmd.add(merged.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
        // The project's own extra R packages (other modules' R over the same resources), one a line.
        Path extra = Paths.get(a[1]).getParent().getParent().getParent().resolve("build-tools/r-packages.txt");
        if (Files.exists(extra)) {
            for (String line : Files.readAllLines(extra)) if (!line.isBlank()) packages.add(line.trim());
        }
        libraryRs(rOut, packages);
    }

    /**
     * aapt writes one R for the app that holds every resource. Each library package gets a small R whose inner
     * classes extend the app's, so library code's field reads resolve to the same ids without a copy per package.
     */
    static void libraryRs(Path rOut, Set<String> packages) throws IOException {
        Path appR = rOut.resolve(APP.replace('.', '/')).resolve("R.java");
        String r = Files.readString(appR).replace("public static final class ", "public static class ");
        Files.writeString(appR, r);
        List<String> kinds = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) kinds.add(m.group(1));
        for (String pkg : packages) {
            if (pkg.equals(APP)) continue;
            StringBuilder sb = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
            for (String k : kinds) {
                sb.append("    public static class ").append(k).append(" extends ").append(APP).append(".R.").append(k).append(" {}\n");
            }
            Path out = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
    }

    static final String APP = "com.quanenia.dcn";
}
