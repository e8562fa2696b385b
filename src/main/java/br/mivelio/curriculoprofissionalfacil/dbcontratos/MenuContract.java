/*
 * Holds five menu labels as string constants and gathers them in the menus array; unlike the other
 * contracts here it defines no table, columns or SQL.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class MenuContract {

    public static final class Menus {
       public static final String USUARIO = "Candidato";
       public static final String ESTADO_CIVIL = "Estado Civil";
       public static final String EXPERIENCIA_PROFISSIONAL = "Experiencia Profissional";
       public static final String QUALIFICACAO_PROFISSIONAL = "Qualificacao Profissional";
       public static final String INFO_EDUCACIONAL = "Info Educacional";
    }

    /**
     * Positions run from 0 for Candidato to 4 for Info Educacional, following the order of the
     * entries below.
     */
    public static String[] menus = {
        Menus.USUARIO,
        Menus.ESTADO_CIVIL,
        Menus.EXPERIENCIA_PROFISSIONAL,
        Menus.QUALIFICACAO_PROFISSIONAL,
        Menus.INFO_EDUCACIONAL
    };

}
