/*
 * Describes one menu row: an id, a title and subtitle, two int values for the menu icon and the
 * status icon, a boolean status and a required flag. The six-argument constructor sets requerido
 * to false, while the seven-argument one takes it as a parameter. The nested Status class holds
 * three int constants that MenuList itself neither stores nor compares.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

public class MenuList {

	/**
	 * Three distinct int codes: 1 for CHECK_TRUE, 2 for CHECK_FALSE and 3 for CHECK_NOT. No code
	 * here links them to the boolean status field.
	 */
	public static final class Status {

		public static final int CHECK_FALSE = 2;
		public static final int CHECK_TRUE = 1;
		public static final int CHECK_NOT = 3;
	}

	private int id;
	
	private String descricao;
	
	private String subDescricao;
	
	private int iconMenu;
	
	private int iconStatus;
	
	private boolean status;
	
	private boolean requerido;
	
	public MenuList(int id, String descricao, String subDescricao, int iconMenu, int iconStatus, boolean status) {
		super();
		this.id = id;
		this.descricao = descricao;
		this.subDescricao = subDescricao;
		this.iconMenu = iconMenu;
		this.iconStatus = iconStatus;
		this.status = status;
		this.requerido = false;
	}

	public MenuList(int id, String descricao, String subDescricao, int iconMenu, int iconStatus, boolean status, boolean requerido) {
		super();
		this.id = id;
		this.descricao = descricao;
		this.subDescricao = subDescricao;
		this.iconMenu = iconMenu;
		this.iconStatus = iconStatus;
		this.status = status;
		this.requerido = requerido;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getSubDescricao() {
		return subDescricao;
	}

	public boolean isStatus() {
		return status;
	}

	public boolean isRequerido() {
		return requerido;
	}

	public void setRequerido(boolean requerido) {
		this.requerido = requerido;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setSubDescricao(String subDescricao) {
		this.subDescricao = subDescricao;
	}

	public int getIconMenu() {
		return iconMenu;
	}

	public void setIconMenu(int iconMenu) {
		this.iconMenu = iconMenu;
	}

	public int getIconStatus() {
		return iconStatus;
	}

	public void setIconStatus(int iconStatus) {
		this.iconStatus = iconStatus;
	}

	@Override
	public String toString() {
		// Omits requerido, so two rows that differ only in that flag print the same.
		return "MenuList [id=" + id + ", descricao=" + descricao + ", subDescricao=" + subDescricao + ", iconMenu=" + iconMenu + ", iconStatus=" + iconStatus + ", status=" + status + "]";
	}
}
