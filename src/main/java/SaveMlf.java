import java.io.File;
import java.io.FileWriter;

/**
 * grava as linhas dos arquivos .mlf, .lab e hmms
 * Writes the lines of the .mlf, .lab and HMM files, one call a line.
 */
public class SaveMlf {

	/**
	 * acrescenta a linha ao fim do arquivo, criando-o se preciso
	 * Appends the line and a line break, creating the file when absent. The file is closed
	 * before returning, so the line is already in it for any reader.
	 * @param file
	 * @param line
	 * @throws Exception
	 */
	public void saveFile(String file, String line) throws Exception{
		FileWriter fw = new FileWriter(file, true);
		fw.write(line + "\n");
		fw.close();
	}

	/**
	 * apaga o arquivo; um leitor já aberto continua lendo o conteúdo antigo
	 * Removes the file, not empties it: a reader already open on it keeps the old lines.
	 * @param file
	 */
	public void deleteFile(String file){
		new File(file).delete();
	}
}
