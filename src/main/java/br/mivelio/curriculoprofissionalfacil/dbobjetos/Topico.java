/*
 * Describes one topic entry: id and sequencia, two display texts, three icon names kept as
 * strings, an Activity class name and an int for a suggestion array resource. getClassActivity
 * builds a fully qualified class name by putting the package from Utils.getPacote in front of
 * className. It then creates an instance of that class by reflection. The nine-argument
 * constructor fills every field, while the no-argument one leaves the Strings null and the ints 0.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

import android.app.Activity;
import android.content.Context;

import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import java.io.Serializable;

public class Topico implements Serializable{

	private int id;

	private int sequencia;

	private String topico;

	private String topicoResume;

	private String icone;

	private String iconeSuccess;

	private String iconeWorning;

	/**
	 * Stored without a package prefix, because getClassActivity joins Utils.getPacote(ctx), a dot
	 * and this value.
	 */
	private String className;

	private int arrayResourcesSugestao;

	public Topico() {}

	public Topico(int id, int sequencia, String topico, String topicoResume, String icone, String iconeSuccess, String iconeWorning, String className, int arrayResourcesSugestao) {
		this.id = id;
		this.sequencia = sequencia;
		this.topico = topico;
		this.topicoResume = topicoResume;
		this.icone = icone;
		this.iconeSuccess = iconeSuccess;
		this.iconeWorning = iconeWorning;
		this.className = className;
		this.arrayResourcesSugestao = arrayResourcesSugestao;

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public String getTopico() {
		return topico;
	}

	public void setTopico(String topico) {
		this.topico = topico;
	}

	public String getTopicoResume() {
		return topicoResume;
	}

	public void setTopicoResume(String topicoResume) {
		this.topicoResume = topicoResume;
	}

	public String getIcone() {
		return icone;
	}

	public void setIcone(String icone) {
		this.icone = icone;
	}

	public String getIconeSuccess() {
		return iconeSuccess;
	}

	public void setIconeSuccess(String iconeSuccess) {
		this.iconeSuccess = iconeSuccess;
	}

	public String getIconeWorning() {
		return iconeWorning;
	}

	public void setIconeWorning(String iconeWorning) {
		this.iconeWorning = iconeWorning;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getArrayResourcesSugestao() {
		return arrayResourcesSugestao;
	}

	public void setArrayResourcesSugestao(int arrayResourcesSugestao) {
		this.arrayResourcesSugestao = arrayResourcesSugestao;
	}

	/**
	 * For example, package p and className X resolve to p.X. Class.newInstance needs an accessible
	 * no-argument constructor on that class. A className that matches no class throws
	 * ClassNotFoundException, and a class that is not an Activity fails the cast with
	 * ClassCastException.
	 */
	public Activity getClassActivity(Context ctx) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		return (Activity) Class.forName(Utils.getPacote(ctx) + "." + getClassName()).newInstance();
	}

	@Override
	public String toString() {
		return "Topico [id="+id+",sequencia="+sequencia+",topico="+topico+",topicoResume="+topicoResume+",icone="+icone+",iconeSuccess="+
				iconeSuccess+",iconeWorning="+iconeWorning+",className="+className+",arrayResourcesSugestao="+arrayResourcesSugestao+"]";
	}
}
