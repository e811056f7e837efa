/*
 * Runs the queries of both repositories through the Spring context: spec-joined metas, metas
 * filtered by spec, and a device log returned as maps under aliased keys and filtered by
 * device-name fragment, spec and time window. Each test starts from the rows @Sql loads, inside a
 * transaction that Spring rolls back afterwards.
 */
package com.ai.bss.streaming.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bss.streaming.model.TbFlinkMeta;
import com.ai.bss.streaming.model.TbFlinkMetaBase;
import com.ai.bss.streaming.model.TbFlinkMetaExt;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs both repositories against the MariaDB in application.properties, on the rows of metas.sql.
 * Pages of one row make the count queries run too.
 */
@SpringBootTest
@Transactional
@Sql("/metas.sql")
class TbFlinkMetaRepositoriesTest {
  /**
   * Page zero of size one holds a single row, so a total above one can only come from the count
   * query.
   */
  private static final PageRequest FIRST = PageRequest.of(0, 1);

  @Autowired private TbFlinkMetaRepository metas;

  @Autowired private TbFlinkMetaExtRepository exts;

  @Test
  void findPageBySpecIdCarriesSpecName() {
    Page<TbFlinkMetaExt> page = exts.findPageBySpecId("S1", FIRST);
    assertEquals(2, page.getTotalElements());
    assertM1(page.getContent().get(0));
    assertEquals("Spec one", page.getContent().get(0).getSpecName());
  }

  @Test
  void findPageOrdersBySpecThenSeqAndLeavesOutMetasWithoutSpec() {
    // Three metas in spec-then-seq order fill the page, and the total is three, one fewer than the
    // four rows the table holds.
    Page<TbFlinkMetaExt> page = exts.findPage(PageRequest.of(0, 3));
    assertEquals(List.of("m1", "m2", "m3"), page.map(TbFlinkMetaExt::getMetaId).getContent());
    assertEquals(3, page.getTotalElements());
  }

  @Test
  void findBySpecIdNeedsSpecRow() {
    Page<TbFlinkMeta> page = metas.findBySpecId("S1", FIRST);
    assertEquals(2, page.getTotalElements());
    assertM1(page.getContent().get(0));
    assertTrue(metas.findBySpecId("S9", FIRST).isEmpty());
  }

  @Test
  void deviceLogIsNewestFirstWithAliasedKeys() {
    Page<List<Map<String, Object>>> page = metas.findPageDeviceLog(PageRequest.of(0, 2));
    assertPage(List.of("m3", "m2"), 4, page);
    // Keys are aliased: id is metaId, fileExt specId, fileName calcValue, miniUrl jscript and
    // deviceId handleType. doneDate comes back as a yyyy-MM-dd HH:mm:ss string.
    assertEquals(
        Map.of("id", "m3", "fileExt", "S2", "fileName", "c3", "miniUrl", "j3",
            "doneDate", "2024-01-07 11:00:00", "deviceName", "gateway-a", "deviceId", "T1"),
        page.getContent().get(0));
  }

  @Test
  void deviceLogFiltersByNameFragmentAndSpec() {
    assertPage(List.of("m3"), 2, metas.findPageByDeviceId("gateway", FIRST));
    // An empty fragment still filters: it returns three of the four device-log rows.
    assertPage(List.of("m3", "m2", "m1"), 3, metas.findPageByDeviceId("", PageRequest.of(0, 3)));
    assertPage(List.of("m2"), 2, metas.findPageByFileExt("S1", FIRST));
    assertPage(List.of("m1"), 1, metas.findPageByDeviceIdAndFileExt("gateway", "S1", FIRST));
  }

  @Test
  void deviceLogTimeWindowIncludesBothEnds() {
    String m1 = "2024-01-05 09:03:07";
    String m2 = "2024-01-06 10:00:00";
    String m3 = "2024-01-07 11:00:00";
    // From m1 to m2 both ends count, giving a total of two, and the newest, m2, heads the page.
    assertPage(List.of("m2"), 2, metas.findPageByDate(m1, m2, FIRST));
    assertPage(List.of("m3"), 2, metas.findPageByDeviceIdAndDate("gateway", m1, m3, FIRST));
    assertPage(List.of("m2"), 2, metas.findPageByFileExtAndDate("S1", m1, m2, FIRST));
    assertPage(
        List.of("m1"), 1, metas.findPageByDeviceIdAndFileExtAndDate("gateway", "S1", m1, m3, FIRST));
    // A slash-separated lower bound yields an empty page, so bounds must use the dash-and-colon
    // form above.
    assertTrue(metas.findPageByDate("2024/01/05 09:03:07", m3, FIRST).isEmpty());
  }

  @Test
  void savedMetaIsFoundById() {
    TbFlinkMeta meta = new TbFlinkMeta();
    meta.setMetaId("m5");
    meta.setSpecId("S2");
    meta.setDoneDate(LocalDateTime.of(2024, 2, 1, 0, 0));
    metas.save(meta);
    assertEquals(LocalDateTime.of(2024, 2, 1, 0, 0), metas.findById("m5").get().getDoneDate());
    // The four loaded rows plus m5; the rollback keeps this row from reaching other tests.
    assertEquals(5, metas.count());
  }

  private static void assertM1(TbFlinkMetaBase meta) {
    assertEquals(
        List.of("m1", "S1", 2, "c1", "j1", "T1", LocalDateTime.of(2024, 1, 5, 9, 3, 7)),
        List.of(meta.getMetaId(), meta.getSpecId(), meta.getSeq(), meta.getCalcValue(),
            meta.getJscript(), meta.getHandleType(), meta.getDoneDate()));
  }

  private static void assertPage(List<String> ids, long total, Page<?> page) {
    assertEquals(ids, ids(page));
    assertEquals(total, page.getTotalElements());
  }

  private static List<?> ids(Page<?> page) {
    // Casts each row to a map and reads id, so it fits only device-log pages.
    return page.getContent().stream().map(row -> ((Map<?, ?>) row).get("id")).toList();
  }
}
