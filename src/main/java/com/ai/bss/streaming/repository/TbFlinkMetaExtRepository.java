/*
 * Reads pages of tb_flink_meta rows joined to cb_spec, so each row also carries its SPEC_NAME.
 */
package com.ai.bss.streaming.repository;

import com.ai.bss.streaming.model.TbFlinkMetaExt;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface TbFlinkMetaExtRepository extends JpaRepository<TbFlinkMetaExt, String> {
  /**
   * Inner join: meta rows whose spec_id has no cb_spec row never appear, and with spec_id fixed
   * the rows come back in seq order.
   */
  @Query(
      value =
          "SELECT a.*, b.SPEC_NAME "
              + "from tb_flink_meta a, cb_spec b "
              + "where a.spec_id = b.SPEC_ID  and a.spec_id = ?1  "
              + "order by a.spec_id asc , a.seq asc",
      nativeQuery = true,
      countProjection = "1")
  Page<TbFlinkMetaExt> findPageBySpecId(String specId, Pageable page);

  /**
   * Same join over every spec, grouped by spec_id then seq; the count query is derived from this
   * one using projection 1.
   */
  @Query(
      value =
          "SELECT a.*, b.SPEC_NAME "
              + "from tb_flink_meta a, cb_spec b "
              + "where a.spec_id = b.SPEC_ID  "
              + "order by a.spec_id asc , a.seq asc",
      nativeQuery = true,
      countProjection = "1")
  Page<TbFlinkMetaExt> findPage(Pageable page);
}
