import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

/*
 * Mantém label dos arquivos .txt e gera um arquivo words.mlf
 */

public class GetWordsMLF
{
	static SaveMlf save = new SaveMlf();
	
	public static void main(String[] args) throws Exception {
		String listFile = "";
			
		try{
			listFile = args[0]; //arquivo .txt contendo os paths para os txt e suas trans.      
		}catch(Exception e){
			System.out.println("\nPasse o arquivo com a lista de arquivos a converter como parametro.\n\n");
			System.exit(1);
		}
		
		// Cleared first so the header below opens a new words.mlf in the working directory.
		save.deleteFile("words.mlf");
		
		//salva cabecalho
		save.saveFile("words.mlf","#!MLF!#");
	
		//cria arquivo .mlf
		txtListConvert( listFile );
	}

	
	/*-----------------------------------------------/
	/ recebe arquivo texto com paths para os TXTs  / 
	/-----------------------------------------------*/
	
	public static void txtListConvert(String listFile) throws Exception{
		
		//abre arquivo com a lista
		try{			
			BufferedReader b = new BufferedReader(new FileReader(listFile));
			b.close();
		} catch(Exception e){
			System.out.println("arquivo (lista) nao encontrado !!");
			System.exit(1);
		}
			 
		BufferedReader bf = new BufferedReader(new FileReader(listFile));
		//conta a quantidade de arquivos .txt
		int lines = CountUtils.countNumberOfLinesInFile(listFile);
		String line;
	
		String labFile; //arquivos .lab
	
		//para cada .txt atualiza o words.mlf
		for ( int i = 0 ; i < lines ; i++){
			line = bf.readLine();
			// Rename writes the quoted label line, so it must run before Convert appends that
			// file's words.
			labFile = Rename(line);
			//apenda o bloco do .TXT ao words.mlf
			Convert ( line , labFile );
		}
		bf.close();
	}

	/*---------------------------------/
	/ mantem label do arquivo .TXT    /
	/ adiciona a referencia ao .lab   /
	/  ao escrever no words.mlf       /
	/---------------------------------*/
	public static String Rename(String FileName) throws Exception{
	
		//get .TXT name label
		StringTokenizer st = new StringTokenizer(FileName,"/");
		String arquivo = "";
		int last = st.countTokens();
	
		// Keeps only the last '/'-separated part, e.g. "corpus/spk1/abc.txt" gives "abc.txt".
		for (int i = 0 ; i < last ; i++){
			arquivo = st.nextToken();
		}
		
		st = new StringTokenizer(arquivo,".");
		// Keeps the first two '.'-separated parts plus ".lab", so "abc.txt" becomes "abc.txt.lab".
		// A name with fewer than two parts makes nextToken throw.
		arquivo = st.nextToken() + "." + st.nextToken()+ ".lab";
	
		//adiciona o caracter (*/) para que o HTK identifique o path correto dos arquivos
		save.saveFile("words.mlf","\"*/"+arquivo+"\"");
	
		return arquivo;
	}

	/*----------------------------------------------/
	/ escreve as palavras do arquivo .TXT          /
	/ no words.mlf                                  /
	/----------------------------------------------*/
	public static void Convert(String txtFile, String LabFile) throws Exception{

		//abre .TXT
		try {
			BufferedReader b = new BufferedReader(new FileReader(txtFile));
			b.close();
		} catch(Exception e){
			System.out.println("arquivo nao encontrado !!");
			System.exit(1);
		}

		BufferedReader bf = new BufferedReader(new FileReader(txtFile));
		//conta quantas sentencas tem no arquivo
		int lines = CountUtils.countNumberOfLinesInFile(txtFile);
		
		StringTokenizer st;
			
		for (int i = 0 ; i < lines ; i++){
		
			// Every word goes on its own line, and blank lines add nothing.
			st = new StringTokenizer(bf.readLine()); //cada linha da TXT
			int nt = st.countTokens(); //numero de palavras da frase
		
			//salva as palavras uma a uma
			for (int j = 0 ; j < nt ; j++ ){
				save.saveFile("words.mlf",st.nextToken());
			}				
		}
	
		//salva ponto no final de cada .Lab
		save.saveFile("words.mlf",".");
	
		bf.close();
		
	} 
}
