import java.io.BufferedReader;
import java.io.FileReader;

public class Makesp
{
	static SaveMlf save = new SaveMlf();
	
	public static void main(String[] args) throws Exception {
		String hmmFile = "";
			
		try{
			hmmFile = args[0]; //arquivo hmms contendo o modelo sil
		}catch(Exception e){
			System.out.println("\nArquivo hmms.mlf n\u00e3o encontrado.\n\n");
			System.exit(1);
		}
			
		//adiciona o cabecalho do modelo sp ao arquivo
		save.saveFile(hmmFile,"~h \"sp\""); //ajeita formato
		save.saveFile(hmmFile,"<BEGINHMM>"); //ajeita formato
		save.saveFile(hmmFile,"<NUMSTATES> 3"); //ajeita formato
		CopySilModel( hmmFile );
	}

	
	/*-----------------------------------------------/
	/ copia o estado central do modelo sil para o sp / 
	/-----------------------------------------------*/
	
	public static void CopySilModel(String hmmFile) throws Exception{
		
		//abre arquivo
		try{			
			BufferedReader b = new BufferedReader(new FileReader(hmmFile));
			b.close();
		} catch(Exception e){
			System.out.println("arquivo hmms.mlf nao encontrado !!");
			System.exit(1);
		}
		
		BufferedReader bf = new BufferedReader(new FileReader(hmmFile));
		//contador do numero de linhas do arquivo
		int lines = CountUtils.countNumberOfLinesInFile(hmmFile);
			
		String line; //linha a linha
		
		int flag = 0 ; //1 depois de encontrar "sil", 2 depois de copiar o estado 3
		
		//repete até encontrar a sil e o seu estado 3
		for ( int i = 0 ; i < lines ; i ++){
			
			line = bf.readLine(); //cada linha do arquivo.mlf
	
			//descobre se chegou em sil
			if (line.equals("~h \"sil\"")){
				flag = 1;
			}
			
			//se chegou no estado 3 da sil copia os dados como estado 2 do sp
			if (line.equals("<STATE> 3") && (flag == 1) ){
				//salva
				save.saveFile(hmmFile,"<STATE> 2");
				//começa depois do <STATE> 3
				line = bf.readLine();
				//pega todas linhas ate o 4 estado
				while (!line.equals("<STATE> 4")){
					save.saveFile(hmmFile,line);
					line = bf.readLine();
				}
				flag = 2;
			}
						
			//se ja copiou o estado, finaliza o modelo
			if (flag == 2){
				//adiciona end model ao mlf
				save.saveFile(hmmFile,"<TRANSP> 3");
				// Each row sums to 1. The 0.5 from the entry state straight to the exit lets sp be
				// skipped.
				save.saveFile(hmmFile,"0 0.5 0.5");
				save.saveFile(hmmFile,"0 0.5 0.5");
				save.saveFile(hmmFile,"0 0 1");
				save.saveFile(hmmFile,"<ENDHMM>");
				// Stops after the first sil state 3 is copied. If none is found, only the header
				// is added.
				System.exit(0); //encerra o programa garantido que os dados serão salvos no arquivo
			}		
		}
		bf.close();
	} 
}
