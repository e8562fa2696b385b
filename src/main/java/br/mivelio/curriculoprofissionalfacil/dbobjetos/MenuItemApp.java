package br.mivelio.curriculoprofissionalfacil.dbobjetos;

/**
 * Row model for one entry of the app menu: the drawable on the left, the title, the drawable on
 * the right and, when not empty, a group title shown above the entry. Like MenuList, it is not
 * Serializable.
 */
public class MenuItemApp {

	private int icon;

	private String titulo;

	private int iconDireito;

	private String tituloGrupo;

	public MenuItemApp(int icon, String titulo, int iconDireito, String tituloGrupo, int tipo) {
		this.icon = icon;
		this.titulo = titulo;
		this.iconDireito = iconDireito;
		this.tituloGrupo = tituloGrupo;
	}

	public int getIcon() {
		return icon;
	}

	public String getTitulo() {
		return titulo;
	}

	public int getIconDireito() {
		return iconDireito;
	}

	public String getTituloGrupo() {
		return tituloGrupo;
	}
}
