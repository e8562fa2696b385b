package br.mivelio.curriculoprofissionalfacil.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Utils.getAge (the age the résumés print) turns a year older on the birthday, not a month later. */
@RunWith(RobolectricTestRunner.class)
public class IdadeTest {

    @Test
    public void idadeMudaNoDiaDoAniversario() {
        LocalDate nascimento = LocalDate.now().minusYears(24);
        assertEquals(23, Utils.getAge(nascimento.plusDays(1).toString()));
        assertEquals(24, Utils.getAge(nascimento.toString()));
    }
}
