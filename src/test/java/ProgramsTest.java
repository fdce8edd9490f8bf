/*
 * Tests each program by running its main in a separate JVM inside a temporary folder. write places
 * input files there, run launches the program and keeps its exit code and combined output, and
 * read fetches result files for comparison. Most tests then rerun the program on 40 listed files
 * while only 32 open files are allowed, and the rerun must still exit with 0. JUnit makes a new
 * instance for each test, so openFiles returns to 0 for every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts each program as a user does: its main in a JVM of its own, in a temporary working folder.
 */
public class ProgramsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String output;
	/** Open files allowed to the program; 0 leaves the limit as it is. */
	int openFiles;

	/**
	 * The shell script ends in exec "$@", so the java command replaces the shell and its exit code
	 * is what waitFor returns. With openFiles 32 the script becomes ulimit -n 32 && exec "$@", and
	 * the limit passes to the JVM.
	 */
	int run(String... args) throws Exception {
		String[] cmd = new String[args.length + 7];
		cmd[0] = "sh";
		cmd[1] = "-c";
		cmd[2] = openFiles > 0 ? "ulimit -n " + openFiles + " && exec \"$@\"" : "exec \"$@\"";
		// This element becomes $0 of the script, so "$@" holds exactly the java path, classpath
		// option and program arguments.
		cmd[3] = "sh";
		cmd[4] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		cmd[5] = "-cp";
		cmd[6] = System.getProperty("java.class.path");
		System.arraycopy(args, 0, cmd, 7, args.length);
		// stderr is merged into output. The whole stream is read before waitFor, so a full pipe
		// cannot stall the child.
		Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).start();
		output = new String(p.getInputStream().readAllBytes());
		return p.waitFor();
	}

	void write(String name, String text) throws Exception {
		Path path = tmp.getRoot().toPath().resolve(name);
		// Creates parent folders for nested names such as corpus/spk1/a1.txt.
		Files.createDirectories(path.getParent());
		Files.writeString(path, text);
	}

	String read(String name) throws Exception {
		return Files.readString(tmp.getRoot().toPath().resolve(name));
	}

	/** Writes 40 files holding text and a list naming them, and allows the program only 32 open files. */
	void writeManyFiles(String text) throws Exception {
		String list = "";
		for (int i = 0; i < 40; i++) {
			write("many/f" + i + ".phn", text);
			list += "many/f" + i + ".phn\n";
		}
		write("list", list);
		openFiles = 32;
	}

	@Test
	public void getWordsMlfWritesOneBlockPerTranscription() throws Exception {
		write("corpus/spk1/a1.txt", "ola mundo\n\nbom dia\n");
		write("corpus/spk1/a2.txt", "tudo bem");
		write("list", "corpus/spk1/a1.txt\ncorpus/spk1/a2.txt");
		// The stale content is absent from the expected file, so the program must replace
		// words.mlf rather than append to it.
		write("words.mlf", "old\n");
		assertEquals(0, run("GetWordsMLF", "list"));
		assertEquals("#!MLF!#\n\"*/a1.txt.lab\"\nola\nmundo\nbom\ndia\n.\n\"*/a2.txt.lab\"\ntudo\nbem\n.\n", read("words.mlf"));

		writeManyFiles("ola\n");
		assertEquals(0, run("GetWordsMLF", "list"));
	}

	@Test
	public void mlfConvertWritesPhonesWithTimesTimes10000() throws Exception {
		write("d/s1.phn", "0 125 a\n125 300 b\n");
		write("d/s2.phn", "0 40 c");
		write("list", "d/s1.phn\nd/s2.phn\n");
		write("phones.mlf", "old\n");
		assertEquals(0, run("MlfConvert", "list"));
		// Each time gains four zeros, as in 125 becoming 1250000. A start of 0 therefore appears
		// as 00000.
		assertEquals("#!MLF!#\n\"*/s1.phn.lab\"\n00000 1250000 a\n1250000 3000000 b\n.\n"
				+ "\"*/s2.phn.lab\"\n00000 400000 c\n.\n", read("phones.mlf"));

		writeManyFiles("0 1 a\n");
		assertEquals(0, run("MlfConvert", "list"));
	}

	@Test
	public void convertAlphabetRewritesPhoneFilesInPlace() throws Exception {
		write("d/s1.phn", "label\nend\n0 125 a\n125 300 b");
		// The blank line and the second mapping for a must not matter: the expected result uses
		// A1, the first mapping.
		write("map", "a A1\n\nb B1\na Z9\n");
		write("list", "d/s1.phn\n");
		assertEquals(0, run("ConvertAlphabet", "list", "map"));
		assertEquals("alterando ... d/s1.phn\n", output);
		// The label and end header lines stay unchanged. The last line gains a line break it
		// lacked.
		assertEquals("label\nend\n0 125 A1\n125 300 B1\n", read("d/s1.phn"));

		writeManyFiles("label\nend\n0 1 a\n");
		assertEquals(0, run("ConvertAlphabet", "list", "map"));
		assertEquals("label\nend\n0 1 A1\n", read("many/f39.phn"));
	}

	/**
	 * sp is built from the centre state 3 of sil, with mean 0.3 and variance 1.0, renumbered as
	 * state 2 of a three-state model.
	 */
	static final String SIL = "~h \"sil\"\n<BEGINHMM>\n<NUMSTATES> 5\n<STATE> 2\n<MEAN> 1\n 0.2\n"
			+ "<STATE> 3\n<MEAN> 1\n 0.3\n<VARIANCE> 1\n 1.0\n<STATE> 4\n<MEAN> 1\n 0.4\n<TRANSP> 5\n<ENDHMM>\n";
	static final String SP = "~h \"sp\"\n<BEGINHMM>\n<NUMSTATES> 3\n";

	@Test
	public void makespAppendsSpFromSilCentreState() throws Exception {
		write("hmmdefs", SIL);
		assertEquals(0, run("Makesp", "hmmdefs"));
		assertEquals(SIL + SP + "<STATE> 2\n<MEAN> 1\n 0.3\n<VARIANCE> 1\n 1.0\n"
				+ "<TRANSP> 3\n0 0.5 0.5\n0 0.5 0.5\n0 0 1\n<ENDHMM>\n", read("hmmdefs"));
	}

	@Test
	public void errorPaths() throws Exception {
		assertEquals(1, run("GetWordsMLF", "missing"));
		assertTrue(output.contains("arquivo (lista) nao encontrado !!"));
		assertEquals(1, run("MlfConvert", "missing"));
		assertTrue(output.contains("arquivo (lista) nao encontrado !!"));
		assertEquals(1, run("ConvertAlphabet", "missing", "map"));
		assertTrue(output.contains("ListFile not found !!"));

		// Without a sil model, only the sp header is appended and the exit code is still 0.
		String noSil = "~h \"aa\"\n<BEGINHMM>\n<STATE> 3\n<ENDHMM>\n";
		write("hmmdefs", noSil);
		assertEquals(0, run("Makesp", "hmmdefs"));
		assertEquals(noSil + SP, read("hmmdefs"));
	}
}
