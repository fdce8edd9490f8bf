import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * converte alfabeto fonético de um arquivo mlf ou lab com o mesmo formato para um alfabeto definido no arquivo de mapeamento
 */
public class ConvertAlphabet {
	/**
	 * One writer shared by every method here; it rewrites each phone file in place.
	 */
	static SaveMlf save = new SaveMlf();
	static Hashtable map = new Hashtable();

	public static void main(String[] args) throws Exception{
		String listFile = "";
		String mapFile = "";
		
		try{
			listFile = args[0]; //arquivo contendo os PATHS dos seus phns 
			mapFile = args[1]; //arquivo contendo o mapeamento para o seu novo alfabeto fonético
		}catch(Exception e){
			System.out.println("<usage:> 'PhnListFile' 'AlphabetMapFile'\n");
			System.exit(1);
		}
		//chama métodos da classe
		changeFiles( listFile , mapFile );		
	}

	/**
	 * convertendo todos os fonemas dos arquivos
	 * @param listFile
	 * @param mapFile
	 * @throws Exception
	 */
	public static void changeFiles(String listFile, String mapFile )throws Exception{
		
		//abre arquivo de PHNs
		try {			
			// Opened only to check that the list exists. If it can't be opened, the program prints
			// a message and exits with status 1.
			BufferedReader b = new BufferedReader(new FileReader(listFile));
			b.close();
		} catch(Exception e){
			System.out.println("ListFile not found !!");
			System.exit(1);
		}
		BufferedReader bf = new BufferedReader(new FileReader(listFile));
		//conta quantos arquivos tem na lista
		int lines = CountUtils.countNumberOfLinesInFile(listFile);
		String line; 
		
		map = Getmap(mapFile); //pega o alfabeto novo
		
		// Reads exactly as many lines as were counted, and each line is taken as the path of one
		// phone file.
		for ( int i = 0 ; i < lines ; i++){
			line = bf.readLine(); //pega uma linha do arquivo e converte//
			//para cada arquivo chama o método de conversão
			Convert ( line , map);		
		}
		bf.close();
	}
	
	/**
	 * convertendo todos os fonemas de um arquivo
	 * @param phnFile
	 * @param map
	 * @throws Exception
	 */
	public static void Convert(String phnFile, Hashtable map)throws Exception{
		//abre arquivo de fonemas
		try {			
			BufferedReader b = new BufferedReader(new FileReader(phnFile));
			b.close();
		} catch(Exception e){
			System.out.println("phn file not found !!");
			System.exit(1);
		}
		BufferedReader bf = new BufferedReader(new FileReader(phnFile));
		//conta quantas linhas tem o arquivo
		int lines = CountUtils.countNumberOfLinesInFile(phnFile);

		StringTokenizer st; //quebra as linhas

		String phones; //um coisinho pra montar a nova linha

		save.deleteFile(phnFile); //apaga arquivo antigo
	
		//pega as duas linhas iniciais do arquivo e salva sem alteração
		String label= bf.readLine(); 
		String end= bf.readLine();
		save.saveFile(phnFile,label);
		save.saveFile(phnFile,end);

		System.out.println("alterando ... "+phnFile);

		// Runs two fewer times than the line count, because the first two lines were copied
		// unchanged above.
		for ( int i = 0 ; i < (lines-2) ; i++) {
			
			phones = ""; //monta linhas desde o inicio
			// Each remaining line needs at least three tokens: start, end and phone. Tokens after
			// the third are dropped. A phone missing from the map is written as "null", since
			// Hashtable.get returns null.
			st = new StringTokenizer(bf.readLine()); //recebe linha do arquivo e quebra

			//atribui inicio, fim e o fonema convertido
			phones = st.nextToken() + " " + st.nextToken() + " " + map.get(st.nextToken());

			save.saveFile(phnFile,phones); //salva nova representação
		}
		bf.close();
	}
	
	public static Hashtable Getmap(String mapFile) {
		Hashtable tb = new Hashtable();
		try{
			BufferedReader bufferedReader = new BufferedReader(new FileReader(mapFile));
			String line = "";
            while((line = bufferedReader.readLine()) != null){
                // Blank lines are skipped. Any other line needs two tokens, or nextToken throws,
                // the catch runs and the program exits with status 1.
                if(line.equals("")) continue;
                StringTokenizer st = new StringTokenizer(line);
                String oldPhone = st.nextToken();
                String newPhone = st.nextToken();
                // On duplicate source phones, the first mapping in the file wins.
                if(!tb.containsKey(oldPhone)) tb.put(oldPhone, newPhone);
            }
            bufferedReader.close();
        } catch(Exception e) {
        	e.printStackTrace();
        	System.err.println("error: mapFile not found");
            System.exit(1);
        }
        return tb;
	}
}
