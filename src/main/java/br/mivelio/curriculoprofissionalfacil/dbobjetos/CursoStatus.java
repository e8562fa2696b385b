/*
 * Pairs a numeric id with a course-status label. toString returns only the label, so string
 * conversion shows the text and toStringDebug shows both fields.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import java.io.Serializable;

public class CursoStatus implements Serializable{

	private int id;

	private String curso_status;
	
	public CursoStatus(){}

	public CursoStatus(String curso_status)
	{
		this.curso_status = curso_status;		
	}

	public int getId() {
		return id;
	}

	public String getCurso_status() {
		return curso_status;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCurso_status(String curso_status) {
		this.curso_status = curso_status;
	}

	@Override
	public String toString() {
		return curso_status;
	}
	
	public String toStringDebug() {
		return "CursoStatus [id="+id+",curso_status="+curso_status+"]";		
	}	
}
