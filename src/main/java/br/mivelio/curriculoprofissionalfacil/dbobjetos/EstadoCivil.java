/*
 * Pairs a numeric id with a marital-status label. toString returns only the label, so string
 * conversion shows the text and toStringDebug shows both fields.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import java.io.Serializable;

public class EstadoCivil implements Serializable{

	private int id;
	
	private String estado_civil;
	
	public EstadoCivil(){}
	
	public EstadoCivil(String estado_civil)
	{
		this.estado_civil = estado_civil;		
	}

	public int getId() {
		return id;
	}

	public String getEstado_civil() {
		return estado_civil;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setEstado_civil(String estado_civil) {
		this.estado_civil = estado_civil;
	}

	@Override
	public String toString() {
		return estado_civil;
	}	
	
	public String toStringDebug() {
		return "EstadoCivil [id="+id+",estado_civil="+estado_civil+"]";		
	}
}
