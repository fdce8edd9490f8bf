import java.io.BufferedReader;
import java.io.FileReader;

/**
 * utilitários de contagem
 * Counting helpers.
 */
public class CountUtils {

	/**
	 * conta as linhas do arquivo, incluindo a última sem quebra de linha
	 * Counts the lines that readLine returns, a last line without a line break included.
	 * @param file
	 * @return number of lines
	 * @throws Exception
	 */
	public static int countNumberOfLinesInFile(String file) throws Exception{
		BufferedReader bf = new BufferedReader(new FileReader(file));
		int lines = 0;
		while (bf.readLine() != null){
			lines++;
		}
		bf.close();
		return lines;
	}
}
