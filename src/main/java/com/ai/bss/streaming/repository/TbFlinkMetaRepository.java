/*
 * Reads tb_flink_meta for paged listings. One query returns whole entities for a spec. The rest
 * join each row to res_terminal through handle_type = RESOURCE_ID and return column maps under the
 * aliases id, fileExt, fileName, miniUrl, doneDate, deviceName and deviceId. Those map queries
 * differ only in which filters they combine: a substring match on the terminal name, an exact
 * spec_id and an inclusive done_date range, always sorted newest first. Each carries its own count
 * query, whose WHERE clause must match the data query's or page totals will disagree with page
 * contents.
 */
package com.ai.bss.streaming.repository;

import com.ai.bss.streaming.model.TbFlinkMeta;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

/**
 * The native queries here call MySQL functions (DATE_FORMAT, STR_TO_DATE, CONCAT), which ties this
 * repository to that SQL dialect.
 */
@Repository
public interface TbFlinkMetaRepository extends JpaRepository<TbFlinkMeta, String> {
  /**
   * Returns only tb_flink_meta columns; cb_spec is joined purely as a filter, so a spec_id with no
   * cb_spec row yields an empty page. The count query is derived with projection 1.
   */
  @Query(
      value =
          "SELECT a.* "
              + "from tb_flink_meta a, cb_spec b "
              + "where a.spec_id = b.SPEC_ID  and a.spec_id = ?1  "
              + "order by a.spec_id asc , a.seq asc",
      nativeQuery = true,
      countProjection = "1")
  Page<TbFlinkMeta> findBySpecId(String specId, Pageable page);

  /**
   * done_date is formatted in SQL to a 'yyyy-MM-dd HH:mm:ss' string, so doneDate arrives as text
   * rather than a date, while ordering still uses the raw column. With no filter, the count query
   * holds only the join condition.
   */
  @Query(
      value =
          "select a.meta_id as id,a.spec_id as fileExt,a.calc_value fileName, a.jscript as miniUrl, "
              + " DATE_FORMAT(a.done_date,'%Y-%m-%d %H:%i:%s') as doneDate ,"
              + " b.resource_name as deviceName, b.RESOURCE_ID as deviceId "
              + "FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID "
              + "order by a.done_date desc",
      countQuery =
          "select count(*) "
              + " FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID",
      nativeQuery = true)
  Page<List<Map<String, Object>>> findPageDeviceLog(Pageable page);

  /**
   * The name filter is a substring match: "cam" hits a terminal named "front-camera". An empty
   * string matches every non-null name. % or _ inside the argument act as wildcards because the
   * value is not escaped. A null argument makes CONCAT yield NULL, so nothing matches.
   */
  @Query(
      value =
          "select a.meta_id as id,a.spec_id as fileExt,a.calc_value fileName, a.jscript as miniUrl, "
              + " DATE_FORMAT(a.done_date,'%Y-%m-%d %H:%i:%s') as doneDate ,"
              + " b.resource_name as deviceName, b.RESOURCE_ID as deviceId "
              + "FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID  and b.RESOURCE_NAME like CONCAT('%',?1,'%')  "
              + "order by a.done_date desc",
      countQuery =
          "select count(*) "
              + " FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID and b.RESOURCE_NAME like CONCAT('%',?1,'%') ",
      nativeQuery = true)
  Page<List<Map<String, Object>>> findPageByDeviceId(String deviceName, Pageable page);

  /**
   * ?1 is matched against RESOURCE_NAME by substring. ?2 must equal spec_id exactly.
   */
  @Query(
      value =
          "select a.meta_id as id,a.spec_id as fileExt,a.calc_value fileName, a.jscript as miniUrl, "
              + " DATE_FORMAT(a.done_date,'%Y-%m-%d %H:%i:%s') as doneDate ,"
              + " b.resource_name as deviceName, b.RESOURCE_ID as deviceId "
              + "FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID  and b.RESOURCE_NAME like CONCAT('%',?1,'%')"
              + " and a.spec_id = ?2 order by a.done_date desc",
      countQuery =
          "select count(*) "
              + " FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID and b.RESOURCE_NAME like CONCAT('%',?1,'%') and a.spec_id = ?2",
      nativeQuery = true)
  Page<List<Map<String, Object>>> findPageByDeviceIdAndFileExt(
      String deviceName, String fileExt, Pageable page);

  /**
   * Exact match on spec_id, which the result exposes as fileExt. There is no terminal-name filter,
   * but meta rows whose handle_type has no res_terminal row are still dropped by the join.
   */
  @Query(
      value =
          "select a.meta_id as id,a.spec_id as fileExt,a.calc_value fileName, a.jscript as miniUrl, "
              + " DATE_FORMAT(a.done_date,'%Y-%m-%d %H:%i:%s') as doneDate ,"
              + " b.resource_name as deviceName, b.RESOURCE_ID as deviceId "
              + "FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID  and a.spec_id = ?1 "
              + "order by a.done_date desc",
      countQuery =
          "select count(*) "
              + " FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID and a.spec_id = ?1 ",
      nativeQuery = true)
  Page<List<Map<String, Object>>> findPageByFileExt(String fileExt, Pageable page);

  /**
   * MySQL STR_TO_DATE parses both bounds with the pattern yyyy-MM-dd HH:mm:ss, and BETWEEN
   * includes both ends. A start later than the end, or a string that fails to parse and gives
   * NULL, leaves the page empty.
   */
  @Query(
      value =
          "select a.meta_id as id,a.spec_id as fileExt, a.calc_value fileName, a.jscript as miniUrl, "
              + " DATE_FORMAT(a.done_date,'%Y-%m-%d %H:%i:%s') as doneDate ,"
              + " b.resource_name as deviceName, b.RESOURCE_ID as deviceId "
              + "FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID  "
              + "and b.RESOURCE_NAME like CONCAT('%',?1,'%') "
              + "and a.done_date between STR_TO_DATE(?2, '%Y-%m-%d %H:%i:%s') "
              + " and STR_TO_DATE(?3, '%Y-%m-%d %H:%i:%s') "
              + " order by a.done_date desc",
      countQuery =
          "select count(*) "
              + " FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID and b.RESOURCE_NAME like CONCAT('%',?1,'%') "
              + " and a.done_date between STR_TO_DATE(?2, '%Y-%m-%d %H:%i:%s') "
              + " and STR_TO_DATE(?3, '%Y-%m-%d %H:%i:%s') ",
      nativeQuery = true)
  Page<List<Map<String, Object>>> findPageByDeviceIdAndDate(
      String deviceName, String startTime, String endTime, Pageable page);

  /**
   * Uses the same inclusive date window as the name-and-date query, with the name filter replaced
   * by an exact spec_id; the parameter order is spec, start, end.
   */
  @Query(
      value =
          "select a.meta_id as id,a.spec_id as fileExt, a.calc_value fileName, a.jscript as miniUrl, "
              + " DATE_FORMAT(a.done_date,'%Y-%m-%d %H:%i:%s') as doneDate ,"
              + " b.resource_name as deviceName, b.RESOURCE_ID as deviceId "
              + "FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID  "
              + "and  a.spec_id = ?1 and a.done_date between STR_TO_DATE(?2, '%Y-%m-%d %H:%i:%s') "
              + " and STR_TO_DATE(?3, '%Y-%m-%d %H:%i:%s') "
              + " order by a.done_date desc",
      countQuery =
          "select count(*) "
              + " FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID and a.spec_id = ?1 "
              + " and a.done_date between STR_TO_DATE(?2, '%Y-%m-%d %H:%i:%s') "
              + " and STR_TO_DATE(?3, '%Y-%m-%d %H:%i:%s') ",
      nativeQuery = true)
  Page<List<Map<String, Object>>> findPageByFileExtAndDate(
      String fileExt, String startTime, String endTime, Pageable page);

  /**
   * Applies all three filters. ?1 is the name fragment, ?2 the spec_id, and ?3 and ?4 the window
   * bounds, and the count query must bind them in the same positions.
   */
  @Query(
      value =
          "select a.meta_id as id,a.spec_id as fileExt, a.calc_value fileName, a.jscript as miniUrl, "
              + " DATE_FORMAT(a.done_date,'%Y-%m-%d %H:%i:%s') as doneDate ,"
              + " b.resource_name as deviceName, b.RESOURCE_ID as deviceId "
              + "FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID  "
              + "and  b.RESOURCE_NAME like CONCAT('%',?1,'%') and  a.spec_id = ?2 "
              + "and a.done_date between STR_TO_DATE(?3, '%Y-%m-%d %H:%i:%s') "
              + " and STR_TO_DATE(?4, '%Y-%m-%d %H:%i:%s') "
              + " order by a.done_date desc",
      countQuery =
          "select count(*) "
              + " FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID and b.RESOURCE_NAME like CONCAT('%',?1,'%') "
              + "and a.spec_id = ?2  and a.done_date between STR_TO_DATE(?3, '%Y-%m-%d %H:%i:%s') "
              + " and STR_TO_DATE(?4, '%Y-%m-%d %H:%i:%s') ",
      nativeQuery = true)
  Page<List<Map<String, Object>>> findPageByDeviceIdAndFileExtAndDate(
      String deviceName, String fileExt, String startTime, String endTime, Pageable page);

  /**
   * Filters on the date window only. A window meant to cover a whole day must end at 23:59:59,
   * since an end bound at 00:00:00 excludes every later row that day.
   */
  @Query(
      value =
          "select a.meta_id as id,a.spec_id as fileExt, a.calc_value fileName, a.jscript as miniUrl, "
              + " DATE_FORMAT(a.done_date,'%Y-%m-%d %H:%i:%s') as doneDate ,"
              + " b.resource_name as deviceName, b.RESOURCE_ID as deviceId "
              + "FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID  "
              + "and a.done_date between STR_TO_DATE(?1, '%Y-%m-%d %H:%i:%s') "
              + " and STR_TO_DATE(?2, '%Y-%m-%d %H:%i:%s') "
              + " order by a.done_date desc",
      countQuery =
          "select count(*) "
              + " FROM tb_flink_meta a, res_terminal b "
              + "where a.handle_type = b.RESOURCE_ID and "
              + " a.done_date between STR_TO_DATE(?1, '%Y-%m-%d %H:%i:%s') "
              + " and STR_TO_DATE(?2, '%Y-%m-%d %H:%i:%s') ",
      nativeQuery = true)
  Page<List<Map<String, Object>>> findPageByDate(String startTime, String endTime, Pageable page);
}
