/*
 * Pairs a numeric id with a language-level label. toString returns only the label, so string
 * conversion shows the text and toStringDebug shows both fields.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import java.io.Serializable;

public class IdiomaNivel implements Serializable{

	private int id;
	
	private String idioma_nivel;
	
	public IdiomaNivel(){}
	
	public IdiomaNivel(String idioma_nivel)
	{
		this.idioma_nivel = idioma_nivel;		
	}

	public int getId() {
		return id;
	}

	public String getIdioma_nivel() {
		return idioma_nivel;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdioma_nivel(String idioma_nivel) {
		this.idioma_nivel = idioma_nivel;
	}

	@Override
	public String toString() {
		return idioma_nivel;
	}
	
	public String toStringDebug() {
		return "IdiomaNivel [id="+id+",idioma_nivel="+idioma_nivel+"]";		
	}
}
