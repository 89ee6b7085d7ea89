/*
 * Produces the compiled resource package and generated R sources so that every resource keeps the
 * id given in the committed R.java files. main unpacks the AARs: their classes go to the main or
 * test output, and main-scope libraries add resource dirs and package names. It then reads the
 * committed ids, scans the res dirs for defined names, writes the pins and runs aapt. Afterwards
 * it drops the generated R files that are committed and swaps type ids 0x01 and 0x04 back in the
 * other generated Java, in resources.arsc and in the compiled XML. The swap is its own inverse, so
 * pinning exchanged and swapping the output restores the committed ids.
 */
import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Build step (run by maven-antrun in generate-sources): unpacks the AARs that Maven copied into
 * target/aars, compiles the app's and the libraries' resources with Debian's aapt v1 into
 * target/app.ap_, and makes the resource table give every resource the id that the committed
 * R.java files give it (pins generated from those files; aapt v1 wants attr as type 0x01 while the
 * committed R has anim there, so both are pinned exchanged and exchanged back in the output).
 */
public class AndroidRes {
    static final String APP_PKG = "dalmevia.dalmevia.dalmevia";
    static final String[] COMMITTED_R = {
        "src/main/java/dalmevia/dalmevia/dalmevia/R.java", "src/main/java/androidx/cardview/R.java"};
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * These are the type bytes (bits 16 to 23 of an id shaped 0x7fTTEEEE) that are exchanged.
     */
    static final int ANIM = 0x01, ATTR = 0x04;

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path aars = target.resolve("aars");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        List<Path> resDirs = new ArrayList<>();
        List<String> extraPackages = new ArrayList<>();
        Set<String> mainAars = new HashSet<>();
        // Main is scanned before test, so a test AAR with the same file name as a main one is
        // skipped and only test-only libraries reach test-classes.
        for (String scope : new String[] {"main", "test"}) {
            Path dir = aars.resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            for (Path aar : list(dir)) {
                String name = aar.getFileName().toString();
                if (scope.equals("test") && mainAars.contains(name)) continue;
                if (scope.equals("main")) mainAars.add(name);
                Path out = aars.resolve("x").resolve(name);
                unzip(aar, out);
                Path into = scope.equals("main") ? classes : testClasses;
                Path jar = out.resolve("classes.jar");
                if (Files.exists(jar)) unzipClasses(jar, into);
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) for (Path l : list(libs)) unzipClasses(l, into);
                Path res = out.resolve("res");
                // Only main-scope libraries with a non-empty res dir add resources; test libraries
                // contribute classes only.
                if (scope.equals("main") && Files.isDirectory(res) && list(res).size() > 0) {
                    resDirs.add(res);
                    String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                    // cardview is left out of --extra-packages because its R.java is committed and
                    // its generated copy is deleted after aapt.
                    if (!pkg.equals("androidx.cardview")) extraPackages.add(pkg);
                }
            }
        }
        Path appRes = Paths.get("src/main/res");
        List<Path> allRes = new ArrayList<>();
        if (Files.isDirectory(appRes)) allRes.add(appRes);
        allRes.addAll(resDirs);

        // committed maps type to field name to id; defined maps type to the field-style name to
        // the name as written in the res files.
        Map<String, Map<String, Integer>> committed = readCommittedR();
        Map<String, Map<String, String>> defined = new HashMap<>();
        for (Path r : allRes) scanDefined(r, defined);
        Path pins = target.resolve("res-pins");
        // The pins dir is passed as the first -S, so its public.xml is compiled with the other
        // resources.
        writePins(pins.resolve("values/public.xml"), committed, defined);

        Path gen = target.resolve("generated-sources/r");
        // Clearing gen keeps R files from earlier runs out of the swap pass below.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("app.ap_");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-S", pins.toString()));
        for (Path r : allRes) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString()));
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any swapping is done.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The app and cardview R files are replaced by the committed ones; only the remaining
        // extra-package R files are swapped back.
        Files.deleteIfExists(gen.resolve(APP_PKG.replace('.', '/')).resolve("R.java"));
        Files.deleteIfExists(gen.resolve("androidx/cardview/R.java"));
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) swapJava(f);
        }
        swapApk(apk);
    }

    // ---- committed R ----

    static Map<String, Map<String, Integer>> readCommittedR() throws IOException {
        // TreeMaps keep types and names sorted, so the pins file comes out in the same order on
        // every run.
        Map<String, Map<String, Integer>> ids = new TreeMap<>();
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        Pattern field = Pattern.compile("public static final int (\\w+) = (\\d+);");
        Pattern arr = Pattern.compile("public static final int\\[\\] (\\w+) = \\{([^}]*)\\};");
        for (String file : COMMITTED_R) {
            String type = null;
            Map<String, String[]> arrays = new HashMap<>();
            Map<String, Integer> indexes = new HashMap<>();
            // A class line sets the current type, an int[] line records a styleable array, and an
            // int line records a field. Only decimal literals match the field pattern.
            for (String line : Files.readAllLines(Paths.get(file))) {
                Matcher m = cls.matcher(line);
                if (m.find()) { type = m.group(1); continue; }
                m = arr.matcher(line);
                if (m.find()) { arrays.put(m.group(1), m.group(2).split(",\\s*")); continue; }
                m = field.matcher(line);
                if (m.find() && type != null) {
                    // Inside styleable, int fields are indexes into the arrays, not resource ids.
                    if (type.equals("styleable")) indexes.put(m.group(1), Integer.parseInt(m.group(2)));
                    else ids.computeIfAbsent(type, k -> new TreeMap<>()).put(m.group(1), Integer.parseInt(m.group(2)));
                }
            }
            // raw numeric attr ids in styleables name library attrs (Styleable_attr = index)
            for (Map.Entry<String, Integer> e : indexes.entrySet()) {
                // For an index field named Array_attr, the array element at that index is the
                // attr's id.
                for (Map.Entry<String, String[]> a : arrays.entrySet()) {
                    String prefix = a.getKey() + "_";
                    if (!e.getKey().startsWith(prefix)) continue;
                    String attr = e.getKey().substring(prefix.length());
                    String v = a.getValue()[e.getValue()].trim();
                    // Framework attrs (android_ prefix) and non-numeric array entries are skipped.
                    if (attr.startsWith("android_") || !v.matches("\\d+")) continue;
                    long id = Long.parseLong(v);
                    // Only ids whose top byte is 0x7f are kept. For example, Foo = {2130903040}
                    // with Foo_bar = 0 gives attr bar = 2130903040, which is 0x7f030000.
                    if ((id >>> 24) == 0x7f) ids.computeIfAbsent("attr", k -> new TreeMap<>()).put(attr, (int) id);
                }
            }
        }
        return ids;
    }

    // ---- resources defined by the res dirs ----

    static void scanDefined(Path res, Map<String, Map<String, String>> defined) throws Exception {
        for (Path dir : list(res)) {
            // The resource type is the dir name up to the first qualifier: drawable-hdpi gives
            // drawable and values-v21 gives values.
            String type = dir.getFileName().toString().split("-")[0];
            for (Path f : list(dir)) {
                String fn = f.getFileName().toString();
                if (!type.equals("values")) {
                    // A file outside values names one resource, its base name before the first
                    // dot: ic_x.9.png gives ic_x.
                    add(defined, type, fn.substring(0, fn.indexOf('.') < 0 ? fn.length() : fn.indexOf('.')));
                    continue;
                }
                if (!fn.endsWith(".xml")) continue;
                Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile());
                // Only direct children of the root element are taken as resource definitions.
                NodeList nodes = d.getDocumentElement().getChildNodes();
                for (int i = 0; i < nodes.getLength(); i++) {
                    if (!(nodes.item(i) instanceof Element)) continue;
                    Element e = (Element) nodes.item(i);
                    String tag = e.getTagName(), name = e.getAttribute("name");
                    switch (tag) {
                        case "declare-styleable":
                            NodeList attrs = e.getElementsByTagName("attr");
                            for (int j = 0; j < attrs.getLength(); j++) {
                                Element a = (Element) attrs.item(j);
                                // An attr inside declare-styleable counts as defined only if it
                                // has a format or child elements; a bare attr only refers to one
                                // declared elsewhere.
                                if (!a.getAttribute("format").isEmpty() || a.getElementsByTagName("*").getLength() > 0)
                                    add(defined, "attr", a.getAttribute("name"));
                            }
                            break;
                        case "item": add(defined, e.getAttribute("type"), name); break;
                        case "string-array": case "integer-array": add(defined, "array", name); break;
                        // These tags declare nothing of their own.
                        case "public": case "eat-comment": case "skip": break;
                        default: add(defined, tag, name);
                    }
                }
            }
        }
    }

    static void add(Map<String, Map<String, String>> m, String type, String name) {
        // The key is the Java field form (Theme.App and Theme:App both give Theme_App), and the
        // value keeps the spelling the res files use.
        m.computeIfAbsent(type, k -> new HashMap<>()).put(name.replaceAll("[.:-]", "_"), name);
    }

    static void writePins(Path out, Map<String, Map<String, Integer>> committed,
            Map<String, Map<String, String>> defined) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Every committed id name is declared as an item first, so each id pin names an existing
        // resource even if no layout creates it.
        for (String id : committed.getOrDefault("id", Map.of()).keySet())
            sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        for (Map.Entry<String, Map<String, Integer>> t : committed.entrySet()) {
            String type = t.getKey();
            Map<String, String> have = defined.getOrDefault(type, Map.of());
            for (Map.Entry<String, Integer> e : t.getValue().entrySet()) {
                // Types other than id are pinned only when a scanned res dir defines the name.
                if (!type.equals("id") && !have.containsKey(e.getKey())) continue;
                // tid is the type byte. anim 0x7f010005 becomes 0x7f040005 and attr 0x7f040002
                // becomes 0x7f010002; other types keep their id.
                int id = e.getValue(), tid = (id >> 16) & 0xff;
                if (tid == ANIM || tid == ATTR) id = (id & 0xff00ffff) | ((tid == ANIM ? ATTR : ANIM) << 16);
                // The written name is the res-file spelling, such as Theme.App, and falls back to
                // the field name for ids.
                sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type,
                    have.getOrDefault(e.getKey(), e.getKey()), id));
            }
        }
        sb.append("</resources>\n");
        Files.createDirectories(out.getParent());
        Files.write(out, sb.toString().getBytes("UTF-8"));
    }

    // ---- exchanging type ids 0x01 and 0x04 back ----

    static int swapId(int v) {
        // The top 16 bits hold the package and type bytes, so only 0x7f-package ids of the two
        // exchanged types change: 0x7f010003 becomes 0x7f040003, and framework ids pass through.
        int pkgType = v >>> 16;
        if (pkgType == 0x7f00 + ANIM) return (v & 0xffff) | ((0x7f00 + ATTR) << 16);
        if (pkgType == 0x7f00 + ATTR) return (v & 0xffff) | ((0x7f00 + ANIM) << 16);
        return v;
    }

    static void swapJava(Path f) throws IOException {
        String s = new String(Files.readAllBytes(f), "UTF-8");
        // This matches hex literals 0x7f01xxxx and 0x7f04xxxx in the generated source and flips
        // only the type digit.
        Matcher m = Pattern.compile("0x7f0([14])([0-9a-fA-F]{4})").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "4" : "1") + m.group(2));
        m.appendTail(sb);
        Files.write(f, sb.toString().getBytes("UTF-8"));
    }

    static void swapApk(Path apk) throws IOException {
        // The rewritten archive goes to a sibling temp file and replaces the original only after
        // the source zip is closed.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                String n = e.getName();
                // Compiled XML starts with chunk type 0x0003 little-endian; XML stored as plain
                // text does not match and is copied unchanged.
                if (n.equals("resources.arsc")) swapTable(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                else if (n.endsWith(".xml") && data.length > 8 && data[0] == 3 && data[1] == 0)
                    swapXml(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                ZipEntry o = new ZipEntry(n);
                // ZipOutputStream requires size, compressed size and CRC before a STORED entry is
                // written; other entries are written with the stream's default method.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setMethod(ZipEntry.STORED);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Value types 0x01 and 0x07 (references) and 0x02 and 0x08 (attributes) carry resource ids;
     * strings, numbers and colors are left alone.
     */
    static void swapValue(ByteBuffer b, int at) { // Res_value: size(2) res0(1) type(1) data(4)
        int type = b.get(at + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(at + 4, swapId(b.getInt(at + 4)));
    }

    static void swapTable(ByteBuffer b) {
        // The table header is type(2), headerSize(2), size(4), and top-level chunks follow it,
        // each advanced past by its own size field.
        int header = b.getShort(2) & 0xffff, size = b.getInt(4);
        for (int pos = header; pos < size; pos += b.getInt(pos + 4)) {
            if (b.getShort(pos) != 0x0200) continue;
            int pkgHeader = b.getShort(pos + 2) & 0xffff, pkgSize = b.getInt(pos + 4);
            // After the 8-byte chunk header come the package id (4) and a 256-byte name, so the
            // type-strings offset, relative to pos, sits at pos+268.
            int typeStrings = pos + b.getInt(pos + 8 + 4 + 256);
            // the type names: entry i names type i+1
            int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
            int o0 = b.getInt(offsets + 4 * (ANIM - 1)), o3 = b.getInt(offsets + 4 * (ATTR - 1));
            b.putInt(offsets + 4 * (ANIM - 1), o3);
            b.putInt(offsets + 4 * (ATTR - 1), o0);
            for (int c = pos + pkgHeader; c < pos + pkgSize; c += b.getInt(c + 4)) {
                int ctype = b.getShort(c) & 0xffff;
                // 0x0201 type chunks and 0x0202 spec chunks both hold the type id at byte 8; spec
                // chunks hold no values, so they stop after the id swap.
                if (ctype != 0x0201 && ctype != 0x0202) continue;
                int tid = b.get(c + 8) & 0xff;
                if (tid == ANIM) b.put(c + 8, (byte) ATTR);
                else if (tid == ATTR) b.put(c + 8, (byte) ANIM);
                if (ctype == 0x0202) continue;
                // The type chunk stores entry count at +12 and entries start at +16, with the
                // per-entry offset array right after its header.
                int chHeader = b.getShort(c + 2) & 0xffff, count = b.getInt(c + 12), start = c + b.getInt(c + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(c + chHeader + 4 * i);
                    // An offset of -1 marks an entry this configuration does not define.
                    if (off == -1) continue;
                    int e = start + off, esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // Without flag 0x0001 the entry is simple and one value follows its header.
                    // Complex entries hold a parent id at +8 and a map count at +12, followed by
                    // 12-byte maps of name id and value.
                    if ((flags & 0x0001) == 0) { swapValue(b, e + esize); continue; }
                    b.putInt(e + 8, swapId(b.getInt(e + 8))); // parent
                    int n = b.getInt(e + 12);
                    for (int k = 0, m = e + esize; k < n; k++, m += 12) {
                        // A map's name is an attr id, so it is swapped along with its value.
                        b.putInt(m, swapId(b.getInt(m)));
                        swapValue(b, m + 4);
                    }
                }
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        int size = b.getInt(4);
        for (int c = b.getShort(2) & 0xffff; c < size; c += b.getInt(c + 4)) {
            int type = b.getShort(c) & 0xffff, header = b.getShort(c + 2) & 0xffff;
            // Chunk 0x0180 is the resource map, an array of attr ids matching the string pool, and
            // each 4-byte id is swapped.
            if (type == 0x0180) {
                for (int p = c + header; p < c + b.getInt(c + 4); p += 4) b.putInt(p, swapId(b.getInt(p)));
            } else if (type == 0x0102) {
                int ext = c + header;
                // The start-element extension holds attrStart at +8, attrSize at +10 and count at
                // +12; each attribute's typed value starts 12 bytes in, after ns, name and raw
                // value.
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // In a 0x0104 CDATA chunk the typed value follows the 4-byte data string
                // reference.
                swapValue(b, c + header + 4);
            }
        }
    }

    // ---- files ----

    static List<Path> list(Path dir) throws IOException {
        // Sorting makes AARs and res dirs load in the same order on every run.
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static String manifestPackage(Path manifest) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toFile())
            .getDocumentElement().getAttribute("package");
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = out.resolve(e.getName()).normalize();
                // Entries that normalize to a path outside out, such as those containing "../",
                // are skipped.
                if (!f.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are skipped so jar manifests and signature files stay out of
                // the class output dirs.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path f = out.resolve(e.getName()).normalize();
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their parent directories, which Files.delete
            // requires.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
