/*
 * Holds a description, a sub-description, an int icon value and a showIcon flag, all set by the
 * single constructor. Unlike the Serializable record classes in this package, it has no
 * no-argument constructor.
 */
package br.mivelio.curriculoprofissionalfacil.dbobjetos;

public class ObjetListView {

	private String descricao;
	
	private String descricao_sub;

	private int icon;
	
	private boolean showIcon;
	
	public ObjetListView(String descricao, String descricao_sub, int icon, boolean showIcon) {
		super();
		this.descricao = descricao;
		this.descricao_sub = descricao_sub;
		this.icon = icon;
		this.showIcon = showIcon;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao_sub() {
		return descricao_sub;
	}

	public void setDescricao_sub(String descricao_sub) {
		this.descricao_sub = descricao_sub;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public boolean isShowIcon() {
		return showIcon;
	}

	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	@Override
	public String toString() {
		// The text is labelled SimpleListView rather than with this class name, so output from
		// this method appears under that label.
		return "SimpleListView [descricao=" + descricao + ", descricao_sub=" + descricao_sub + ", icon="
				+ icon + ", showIcon=" + showIcon + "]";
	}
}
