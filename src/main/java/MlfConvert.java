import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

/**
 * Cria um phones.mlf a partir de arquivos de fonemas, mantendo o label de cada arquivo.
 */

public class MlfConvert
{
	static SaveMlf save = new SaveMlf();
	
	public static void main(String[] args) throws Exception {
		String listFile = "";
			
		try{
			listFile = args[0]; //arquivo contendo os paths para os arquivos de fonemas
		}catch(Exception e){
			System.out.println("\nPasse o arquivo com a lista de arquivos a converter como parametro.\n\n");
			System.exit(1);
		}
		
		// Cleared first so the header below opens a new phones.mlf in the working directory.
		save.deleteFile("phones.mlf");
		
		//salva cabecalho
		save.saveFile("phones.mlf","#!MLF!#");
	
		//cria arquivo .mlf
		txtListConvert( listFile );
	}

	
	/*-----------------------------------------------/
	/ recebe arquivo texto com paths para os phns   / 
	/-----------------------------------------------*/
	
	public static void txtListConvert(String listFile) throws Exception{
		
		//abre o arquivo com a lista
		try{			
			BufferedReader b = new BufferedReader(new FileReader(listFile));
			b.close();
		} catch(Exception e){
			System.out.println("arquivo (lista) nao encontrado !!");
			System.exit(1);
		}
			 
		BufferedReader bf = new BufferedReader(new FileReader(listFile));
		//quantidade de arquivos na lista
		int lines = CountUtils.countNumberOfLinesInFile(listFile);
		String line;
	
		String labFile; //arquivos .lab
	
		for ( int i = 0 ; i < lines ; i++){
			line = bf.readLine();
			// Rename writes the quoted label line, so it must run before Convert appends that
			// file's phones.
			labFile = Rename(line);
			//apenda o bloco do arquivo ao phones.mlf
			Convert ( line , labFile );
		}
		bf.close();
	}

	/*---------------------------------/
	/ mantem label do arquivo         /
	/ adiciona a referencia ao .lab   /
	/  ao escrever no phones.mlf      /
	/---------------------------------*/
	public static String Rename(String FileName) throws Exception{
	
		//pega o nome do arquivo
		StringTokenizer st = new StringTokenizer(FileName,"/");
		String arquivo = "";
		int last = st.countTokens();
	
		// Keeps only the last '/'-separated part, which is the file name.
		for (int i = 0 ; i < last ; i++){
			arquivo = st.nextToken();
		}
		
		st = new StringTokenizer(arquivo,".");
		// Keeps the first two '.'-separated parts plus ".lab", e.g. "abc.phn" gives "abc.phn.lab".
		// A name with no '.' makes nextToken throw.
		arquivo = st.nextToken() + "." + st.nextToken()+ ".lab";
	
		//adiciona o caracter (*/) para que o HTK identifique o path correto dos arquivos
		save.saveFile("phones.mlf","\"*/"+arquivo+"\"");
	
		return arquivo;
	}

	/*----------------------------------------------/
	/ escreve os fonemas do arquivo no phones.mlf   /
	/----------------------------------------------*/
	public static void Convert(String phnFile, String LabFile) throws Exception{

		//abre o arquivo de fonemas
		try {
			BufferedReader b = new BufferedReader(new FileReader(phnFile));
			b.close();
		} catch(Exception e){
			System.out.println("arquivo nao encontrado !!");
			System.exit(1);
		}
		
		BufferedReader bf = new BufferedReader(new FileReader(phnFile));
		
		//conta quantas linhas tem no arquivo
		int lines = CountUtils.countNumberOfLinesInFile(phnFile);
	
		StringTokenizer st;
		
		String phones = "";
			
		for (int i = 0 ; i < lines ; i++){
		
			// Every line, including the first, needs at least three tokens: start, end and phone.
			// Tokens after the third are dropped.
			st = new StringTokenizer(bf.readLine());
			phones = "";
			// Appending "0000" multiplies the time by 10,000 as text, e.g. "125" becomes
			// "1250000". This turns milliseconds into HTK's 100 ns units.
			phones += st.nextToken() + "0000"; //inicio, com "0000" acrescentado
			phones += " " + st.nextToken() + "0000"; //fim, com "0000" acrescentado
			phones += " " + st.nextToken(); //fonema
			save.saveFile("phones.mlf",phones);					
		}
		
		//salva ponto no final de cada .Lab
		save.saveFile("phones.mlf",".");
	
		bf.close();
	} 
}
