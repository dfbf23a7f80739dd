// Flattens the 'seed' profile of pom.xml into the 'locked' profile.
// Run: java src/build/Lock.java        (from the project root; needs mvn on PATH)
//
// Why: androidx/Google poms are written by Gradle. Many of their dependencies on AARs are
// declared as plain jars (Maven then looks for a .jar that does not exist) and Gradle's
// 'strictly' constraints become hard ranges [x,x] that make Maven fail with
// "Could not resolve version conflict". So Maven cannot use these poms transitively.
// This tool lets Maven collect the graph of the seed (dependency:tree -Dverbose), pins every
// hard-range conflict and every 'nearest wins' loser to the highest version seen (what Gradle
// would choose), and writes every artifact of the closure once, with its real type
// (aar/jar from the pom's <packaging>), its scope, and <exclusions>*</exclusions>.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class Lock {
  static final Path POM = Paths.get("pom.xml");
  static final Path TREE = Paths.get("target/seed-tree.txt");
  static final Path M2 = Paths.get(System.getProperty("user.home"), ".m2", "repository");
  static final String DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1";

  public static void main(String[] args) throws Exception {
    Map<String, String> pins = new TreeMap<>();
    for (int round = 1; round <= 60; round++) {
      writeBlock("PINS", pinsXml(pins));
      Files.createDirectories(TREE.getParent());
      Files.deleteIfExists(TREE);
      List<String> out = mvn("-B", "-Pseed", DEP_PLUGIN + ":tree", "-Dverbose", "-DoutputFile=" + TREE.toAbsolutePath());
      String all = String.join("\n", out);
      Matcher m = Pattern.compile("Could not resolve version conflict among \\[(.*)\\] ->").matcher(all);
      if (m.find()) {
        Map<String, String> max = new HashMap<>();
        for (String path : m.group(1).split(", ")) {
          String[] nodes = path.split(" -> ");
          String[] p = nodes[nodes.length - 1].split(":");
          String ga = p[0] + ":" + p[1];
          String v = p[p.length - 1].replaceAll("[\\[\\]()]", "");
          for (String vv : v.split(",")) if (!vv.isEmpty()) max.merge(ga, vv, Lock::maxV);
        }
        max.forEach((ga, v) -> pins.merge(ga, v, Lock::maxV));
        System.out.println("round " + round + ": range conflict, pinned " + max);
        continue;
      }
      if (!Files.exists(TREE)) {
        out.forEach(System.err::println);
        throw new IllegalStateException("mvn dependency:tree failed");
      }
      // parse the verbose tree
      Map<String, String> maxSeen = new HashMap<>(), winner = new HashMap<>();
      Map<String, Set<String>> scopes = new HashMap<>();
      boolean first = true;
      for (String line : Files.readAllLines(TREE)) {
        if (first) { first = false; continue; }               // the project itself
        String s = line.replaceFirst("^[|+\\\\\\- ]*", "");
        boolean omitted = s.startsWith("(");
        s = s.replaceFirst("^\\(", "").replaceFirst(" .*$", "");
        String[] p = s.split(":");
        if (p.length < 5) continue;
        String ga = p[0] + ":" + p[1], v = p[p.length - 2], scope = p[p.length - 1];
        maxSeen.merge(ga, v, Lock::maxV);
        if (!omitted) winner.merge(ga, v, Lock::maxV);
        scopes.computeIfAbsent(ga, k -> new HashSet<>()).add(scope);
      }
      // Gradle constraints (published as <dependencyManagement> in the poms, e.g. lifecycle-* in
      // lock step) apply to modules that are in the graph: count them as versions seen
      for (var e : new ArrayList<>(winner.entrySet())) {
        String[] g = e.getKey().split(":");
        for (String[] c : constraints(g[0], g[1], e.getValue()))
          for (String ga : new String[] {c[0], c[0] + "-android", c[0] + "-jvm"})
            if (maxSeen.containsKey(ga)) maxSeen.merge(ga, c[1], Lock::maxV);
      }
      Map<String, String> raise = new TreeMap<>();
      for (var e : maxSeen.entrySet()) {
        String w = winner.get(e.getKey());
        if (w == null || cmp(w, e.getValue()) < 0) raise.put(e.getKey(), e.getValue());
      }
      if (!raise.isEmpty()) {
        raise.forEach((ga, v) -> pins.merge(ga, v, Lock::maxV));
        System.out.println("round " + round + ": raised to highest seen " + raise);
        continue;
      }
      // stable: write the locked list
      StringBuilder sb = new StringBuilder();
      int aars = 0, jars = 0;
      for (String ga : new TreeSet<>(winner.keySet())) {
        String[] g = ga.split(":");
        if (ga.equals("org.robolectric:android-all")) continue;   // declared outside the profiles
        // Kotlin-multiplatform 'root' artifacts only redirect to their -android / -jvm variant
        if (winner.containsKey(ga + "-android") || winner.containsKey(ga + "-jvm")) continue;
        String v = winner.get(ga);
        String type = packaging(g[0], g[1], v);
        if (type.equals("pom")) continue;                           // nothing to put on a class path
        Set<String> sc = scopes.get(ga);
        String scope = (sc.contains("compile") || sc.contains("runtime")) ? null
            : sc.contains("provided") ? "provided" : "test";
        if (type.equals("aar")) aars++; else jars++;
        sb.append("        <dependency><groupId>").append(g[0]).append("</groupId><artifactId>").append(g[1])
          .append("</artifactId><version>").append(v).append("</version>")
          .append(type.equals("aar") ? "<type>aar</type>" : "")
          .append(scope == null ? "" : "<scope>" + scope + "</scope>")
          .append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n");
      }
      writeBlock("LOCKED", sb.toString());
      System.out.println("locked " + (aars + jars) + " artifacts (" + aars + " aar, " + jars + " jar) after " + round + " round(s), " + pins.size() + " pins");
      return;
    }
    throw new IllegalStateException("did not converge");
  }

  static String packaging(String g, String a, String v) throws Exception {
    Path pom = M2.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + ".pom");
    if (!Files.exists(pom)) mvn("-B", "-q", DEP_PLUGIN + ":get", "-Dtransitive=false", "-Dartifact=" + g + ":" + a + ":" + v + ":pom");
    Matcher m = Pattern.compile("<packaging>\\s*([^<\\s]+)\\s*</packaging>").matcher(Files.readString(pom));
    return !m.find() ? "jar" : m.group(1).equals("aar") ? "aar" : m.group(1).equals("pom") ? "pom" : "jar";
  }

  static List<String[]> constraints(String g, String a, String v) throws Exception {
    Path pom = M2.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + ".pom");
    List<String[]> r = new ArrayList<>();
    if (!Files.exists(pom)) return r;
    String s = Files.readString(pom);
    int i = s.indexOf("<dependencyManagement>"), j = s.indexOf("</dependencyManagement>");
    if (i < 0 || j < 0) return r;
    Matcher m = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL).matcher(s.substring(i, j));
    while (m.find()) {
      String d = m.group(1);
      if (d.contains("<scope>import</scope>")) continue;
      String gg = tag(d, "groupId"), aa = tag(d, "artifactId"), vv = tag(d, "version");
      if (gg == null || aa == null || vv == null || vv.contains("$")) continue;
      vv = vv.replaceAll("[\\[\\]()]", "").split(",")[0];
      r.add(new String[] {gg + ":" + aa, vv});
    }
    return r;
  }

  static String tag(String s, String t) {
    Matcher m = Pattern.compile("<" + t + ">\\s*([^<]+?)\\s*</" + t + ">").matcher(s);
    return m.find() ? m.group(1) : null;
  }

  static String pinsXml(Map<String, String> pins) {
    StringBuilder sb = new StringBuilder();
    pins.forEach((ga, v) -> {
      String[] g = ga.split(":");
      for (String t : new String[] {"jar", "aar"})
        sb.append("          <dependency><groupId>").append(g[0]).append("</groupId><artifactId>").append(g[1])
          .append("</artifactId><version>").append(v).append("</version><type>").append(t).append("</type></dependency>\n");
    });
    return sb.toString();
  }

  static void writeBlock(String name, String body) throws IOException {
    String pom = Files.readString(POM);
    String b = "<!-- BEGIN " + name + " -->\n", e = "<!-- END " + name + " -->";
    int i = pom.indexOf(b), j = pom.indexOf(e);
    if (i < 0 || j < 0) throw new IllegalStateException("markers " + name + " missing in pom.xml");
    Files.writeString(POM, pom.substring(0, i + b.length()) + body + pom.substring(j));
  }

  static List<String> mvn(String... a) throws Exception {
    List<String> cmd = new ArrayList<>(List.of("mvn"));
    cmd.addAll(List.of(a));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    List<String> out = new ArrayList<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) out.add(l);
    }
    p.waitFor();
    return out;
  }

  static String maxV(String a, String b) { return cmp(a, b) >= 0 ? a : b; }

  // numeric parts compare as numbers; a release beats its -alpha/-beta/-rc
  static int cmp(String a, String b) {
    String[] x = a.split("[.\\-]"), y = b.split("[.\\-]");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      String p = i < x.length ? x[i] : "", q = i < y.length ? y[i] : "";
      if (p.equals(q)) continue;
      boolean pn = p.matches("\\d+"), qn = q.matches("\\d+");
      if (pn && qn) return Long.compare(Long.parseLong(p), Long.parseLong(q));
      if (p.isEmpty()) return qn ? -1 : 1;
      if (q.isEmpty()) return pn ? 1 : -1;
      if (pn) return 1;
      if (qn) return -1;
      return p.compareTo(q);
    }
    return 0;
  }
}
